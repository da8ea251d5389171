/* One of ExoPlayer's concrete extractors under the name app/media gives it: an extractor for a stream format, with its flags. */
package stream;

public final class StreamExtractor implements extractor.Extractor {
    public final int flags;

    public StreamExtractor(int flags) {
        this.flags = flags;
    }
}
