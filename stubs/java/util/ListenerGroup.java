/* Stand-in for ExoPlayer's ListenerSet under its renamed name: the event type its lambda groups implement. */
package util;

public final class ListenerGroup {
    public interface Event<T> {
        void invoke(T listener);
    }
}
