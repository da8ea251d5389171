/*
 * Request whose body is a string sent as UTF-8 bytes; a null string makes getBody return null,
 * just as the base Request does.
 */
package app.auth.core;

import java.nio.charset.StandardCharsets;

/** A request with a text body. */
public class BaseRequest extends Request {
    public final String body;

    public BaseRequest(int method, String url, String body, Response.ResponseListener listener, Response.ErrorCallback errorListener) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
