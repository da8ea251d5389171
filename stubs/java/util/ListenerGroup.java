/* ExoPlayer's ListenerSet under the name app/media gives it: Event is what is sent to each listener. */
package util;

public final class ListenerGroup {
    private ListenerGroup() {
    }

    public interface Event<T> {
        void invoke(T listener);
    }
}
