/* Stand-in for ExoPlayer's Player under its renamed name: the listener callbacks its lambda groups call. */
package app.media;

import metadata.Metadata;

public interface Player {
    interface Listener {
        void onStateValue(int value);

        void onMetadata(Metadata metadata);
    }
}
