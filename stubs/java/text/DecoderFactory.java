/* Stand-in for ExoPlayer's SubtitleDecoderFactory under its renamed name: the default factory decodes no format here. */
package text;

import app.media.TrackFormat;

public interface DecoderFactory {
    DecoderFactory DEFAULT = new DecoderFactory() {
        public boolean supportsFormat(TrackFormat format) {
            // ExoPlayer's DEFAULT decodes WebVTT, SubRip, TTML and others instead.
            return false;
        }

        public Object createDecoder(TrackFormat format) {
            throw new IllegalArgumentException("No decoder for this format");
        }
    };

    boolean supportsFormat(TrackFormat format);

    Object createDecoder(TrackFormat format);
}
