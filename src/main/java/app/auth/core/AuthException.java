/*
 * Signals an authentication failure, carrying a network response, an underlying cause, or neither.
 */
package app.auth.core;

public class AuthException extends RequestException {
    public AuthException(NetworkResponse result) {
        super(result);
    }

    public AuthException(Throwable cause) {
        super(cause);
    }

    public AuthException() {
    }
}
