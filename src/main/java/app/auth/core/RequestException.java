package app.auth.core;

/**
 * response is null unless the exception is built from an ErrorResult.
 */
public class RequestException extends Exception {
    public final ErrorResult response;

    public RequestException() {
        response = null;
    }

    public RequestException(Throwable cause) {
        super(cause);
        response = null;
    }

    public RequestException(ErrorResult response) {
        this.response = response;
    }
}
