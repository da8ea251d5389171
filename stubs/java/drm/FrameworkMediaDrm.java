/* ExoPlayer's FrameworkMediaDrm under the name AppHelpers gives it: the platform's MediaDrm for a scheme. */
package drm;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.UUID;

public final class FrameworkMediaDrm implements MediaDrmFactory {
    public final MediaDrm mediaDrm;

    public FrameworkMediaDrm(UUID uuid) throws UnsupportedSchemeException {
        // ExoPlayer swaps ClearKey's UUID for the common PSSH one below API 27.
        mediaDrm = new MediaDrm(uuid);
    }
}
