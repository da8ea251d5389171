/* One of ExoPlayer's concrete extractors under the name app/media gives it: the extractor for raw (headerless) media. */
package basic;

public final class RawExtractor implements extractor.Extractor {
    public RawExtractor() {
    }
}
