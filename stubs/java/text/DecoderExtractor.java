/* Stand-in for ExoPlayer's SubtitleExtractor under its renamed name: an extractor over a decoder for one format. */
package text;

import app.media.TrackFormat;
import extractor.Extractor;

public final class DecoderExtractor implements Extractor {
    public final Object decoder;
    public final TrackFormat format;

    public DecoderExtractor(Object decoder, TrackFormat format) {
        this.decoder = decoder;
        this.format = format;
    }
}
