/* ExoPlayer's ExoMediaDrm under the name AppHelpers gives it; Factory = ExoMediaDrm.Provider. */
package drm;

import java.util.UUID;

public interface MediaDrmFactory {
    interface Factory {
        MediaDrmFactory create(UUID uuid);
    }
}
