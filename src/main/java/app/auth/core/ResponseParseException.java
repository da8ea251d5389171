/*
 * Wraps a charset or JSON failure from parseResponse as a RequestException.
 */
package app.auth.core;

/** An answer that could not be parsed. */
public class ResponseParseException extends RequestException {
    public ResponseParseException(Throwable cause) {
        super(cause);
    }
}
