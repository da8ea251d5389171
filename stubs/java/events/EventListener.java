/* Stand-in for an ExoPlayer listener under its renamed name: one event callback. */
package events;

public interface EventListener {
    interface Event {
    }

    void onEvent(Event event);
}
