package app.auth.core;

/**
 * response is null unless the exception is built from a NetworkResponse.
 */
public class RequestException extends Exception {
    public final NetworkResponse response;

    public RequestException() {
        response = null;
    }

    public RequestException(Throwable cause) {
        super(cause);
        response = null;
    }

    public RequestException(NetworkResponse response) {
        this.response = response;
    }
}
