/* Stand-in for ExoPlayer's DefaultMediaSourceFactory under its renamed name: its extractor for formats no decoder reads. */
package source;

import app.media.TrackFormat;
import extractor.Extractor;

public final class SourceFactory {
    public static final class UnsupportedFormatExtractor implements Extractor {
        public final TrackFormat format;

        public UnsupportedFormatExtractor(TrackFormat format) {
            this.format = format;
        }
    }
}
