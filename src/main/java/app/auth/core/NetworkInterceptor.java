/*
 * Final stage of the request chain: opens an HttpURLConnection for the url, copies the request's
 * headers, writes the payload for POST, reads the whole answer into text, and passes status,
 * headers and text to the callback. Any IOException becomes error 200050 instead.
 */
package app.auth.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The last stage of the request chain: sends the request and hands on the HTTP answer (redirects not followed). */
public class NetworkInterceptor implements RequestCallback {
    @Override
    public void onRequestComplete(HttpRequest request, ChainCallback callback, RequestParams params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            // A 3xx answer reaches the callback as it is, so its Location header stays readable
            // there.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) connection.setRequestProperty(header.getKey(), header.getValue());
            if ("POST".equals(request.method)) {
                connection.setDoOutput(true);
                // This is set after the request's own headers, so it replaces any Content-Type
                // they carried.
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.payload.getContent().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // At 400 and above the body comes from the error stream, which can be null, for
            // example when there is no body; the text is then empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) body.write(buffer, 0, n);
                }
            }
            // getHeaderFields maps each header name to its list of values; the status line sits
            // under a null key.
            callback.onResponse(new ResponseData(code, connection.getHeaderFields(), body.toString("UTF-8")));
        } catch (IOException e) {
            callback.onFailure(RequestError.fromCode(200050));
        }
    }
}
