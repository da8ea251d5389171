/*
 * Subclass of RequestException that adds no state; each constructor passes its argument, if any,
 * to the matching superclass constructor.
 */
package app.auth.core;

public class RequestException2 extends RequestException {

    public RequestException2() {
    }

    public RequestException2(NetworkResponse response) {
        super(response);
    }

    public RequestException2(Throwable cause) {
        super(cause);
    }
}
