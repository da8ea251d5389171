/*
 * Base queued request: subclasses override getHeaders, getBody and parseResponse, and deliver
 * routes the parsed Response to exactly one of the two listeners.
 */
package app.auth.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A request for RichAuth's request queue: method (0 GET, 1 POST), url, headers and body; the queue sends it,
 * parses the answer with parseResponse and hands the result to deliver on the main thread.
 */
public class Request {
    public final int method;
    public final String url;
    /**
     * Each request gets its own policy object: a 2500 ms timeout, 1 retry and a backoff multiplier
     * of 1.
     */
    public RetryPolicy retryPolicy = new RetryPolicy(2500, 1, 1f);
    public final Response.ResponseListener listener;
    public final Response.ErrorCallback errorListener;

    protected Request(int method, String url, Response.ResponseListener listener, Response.ErrorCallback errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public Map getHeaders() {
        return new HashMap<>();
    }

    public byte[] getBody() {
        // null means no body; BaseRequest overrides this with its text.
        return null;
    }

    /** The answer's text, in its charset; JSON requests parse it. */
    public Response parseResponse(NetworkResponse response) {
        try {
            // If Content-Type names no charset, the text is decoded as utf-8; an unknown charset
            // name becomes a ResponseParseException result, not a thrown error.
            return new Response(new String(response.data, CommonUtils.parseCharset(response.headers, "utf-8")), CommonUtils.parseCacheHeaders(response));
        } catch (java.io.UnsupportedEncodingException e) {
            return new Response(new ResponseParseException(e));
        }
    }

    /** The result to the listener, an error to the error listener. */
    public void deliver(Response answer) {
        // The choice rests on error alone, so a success whose result is null still goes to
        // listener.
        if (answer.error == null) listener.onResponse(answer.result); else errorListener.onError(answer.error);
    }
}
