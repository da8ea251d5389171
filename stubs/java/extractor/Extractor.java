/* ExoPlayer's extractor.Extractor under the name app/media gives it. */
package extractor;

public interface Extractor {
}
