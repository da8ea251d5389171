/*
 * Implements HostCallback and keeps a host reference; no callback methods are overridden.
 */
package app.host;

import callback.HostCallback;

public class HostCallbackAdapter implements HostCallback {
    public final LocalMediaFactory host;

    public HostCallbackAdapter(LocalMediaFactory host) {
        this.host = host;
    }
}
