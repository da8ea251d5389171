/*
 * Called when an HttpRequest finishes, with its chain callback and request parameters.
 */
package app.auth.core;

public interface RequestCallback {
    void onRequestComplete(HttpRequest httpRequest, ChainCallback chainCallback, RequestParams requestParams);
}
