/* ExoPlayer's Player under the name app/media gives it: its Listener callbacks default to doing nothing. */
package app.media;

public interface Player {
    interface Listener {
        /** A callback with no arguments (e.g. onRenderedFirstFrame). */
        default void onSignal() {
        }
    }
}
