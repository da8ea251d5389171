/*
 * Starts a chain by calling head with the request, callback and params; head must be set before
 * execute, or it throws NullPointerException.
 */
package app.auth.core;

/** Runs a request through its stages, head first. */
public class RequestChain {
    public RequestCallback head;

    public void execute(HttpRequest request, ChainCallback callback, RequestParams params) {
        head.onRequestComplete(request, callback, params);
    }
}
