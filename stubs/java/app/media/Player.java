/* ExoPlayer's Player under the name app/media gives it: its Listener callbacks default to doing nothing. */
package app.media;

import metadata.Metadata;

public interface Player {
    interface Listener {
        /** A callback with no arguments (e.g. onRenderedFirstFrame). */
        default void onSignal() {
        }

        default void onStateValue(int value) {
        }

        default void onMetadata(Metadata metadata) {
        }
    }
}
