/* ExoPlayer's Format under the name app/media gives it: CREATOR restores one from a Bundle. */
package app.media;

import android.os.Bundle;

public final class TrackFormat implements BundleConvertible {
    /**
     * CREATOR keeps the Bundle unread, unlike ExoPlayer's Format, which parses its fields.
     */
    public static final BundleConvertible.Creator<TrackFormat> CREATOR = TrackFormat::new;
    public final Bundle values;

    public TrackFormat(Bundle values) {
        this.values = values;
    }
}
