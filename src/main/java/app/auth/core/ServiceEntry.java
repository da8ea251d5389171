/*
 * Registry value for one traceId; RequestTimer removes it and calls its callback once.
 */
package app.auth.core;

/** A request in ServiceRegistry: what gets its carrier answer. */
public class ServiceEntry {
    public final AuthResultCallback callback;

    public ServiceEntry(AuthResultCallback callback) {
        this.callback = callback;
    }
}
