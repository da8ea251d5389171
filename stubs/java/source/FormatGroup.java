/* ExoPlayer's TrackGroup under the name app/media gives it: an id and the formats of one group of tracks. */
package source;

import app.media.BundleConvertible;
import app.media.TrackFormat;

public final class FormatGroup implements BundleConvertible {
    public final String id;
    public final TrackFormat[] formats;

    public FormatGroup(String id, TrackFormat[] formats) {
        if (formats.length == 0) throw new IllegalArgumentException("a track group holds at least one format");
        this.id = id;
        this.formats = formats;
    }

    public static String keyForField(int field) {
        return BundleConvertible.keyForField(field);
    }
}
