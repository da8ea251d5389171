/*
 * Receives a request chain's outcome; NetworkInterceptor calls one of these per request.
 */
package app.auth.core;

/** The end of a request chain: the HTTP answer, or the error it ended with. */
public interface ChainCallback {
    void onResponse(ResponseData response);

    void onFailure(RequestError error);
}
