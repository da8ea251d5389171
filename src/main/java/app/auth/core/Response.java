/*
 * Outcome of parseResponse: the first constructor makes a success with error null, and the second
 * makes a failure with result and cacheEntry null; Request.deliver tells them apart by error
 * alone.
 */
package app.auth.core;

/** A request's parsed answer: the result and its cache entry, or the error. */
public class Response {
    public final Object result;
    public final ResponseInfo.Builder cacheEntry;
    public final RequestException error;

    public Response(Object result, ResponseInfo.Builder cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public Response(RequestException error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    public interface ResponseListener {
        void onResponse(Object response);
    }

    public interface ErrorCallback {
        void onError(RequestException error);
    }
}
