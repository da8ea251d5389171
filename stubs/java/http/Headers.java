/* Stand-in for OkHttp's Headers under the name app.http.parse.HeaderReader builds (renamed OkHttp internal). */
package http;

public final class Headers {
    /** Names at even indexes, their values at the odd ones, in the order read. */
    public final String[] namesAndValues;

    public Headers(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }
}
