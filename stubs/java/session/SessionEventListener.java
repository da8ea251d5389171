/* ExoPlayer's DrmSessionEventListener under the name app/media gives it: a Dispatcher tells listeners one event. */
package session;

public interface SessionEventListener {
    interface Dispatcher {
        void dispatch();
    }
}
