/* One of ExoPlayer's concrete extractors under the name app/media gives it: an extractor for a container format, with its flags. */
package container;

public final class ContainerExtractor implements extractor.Extractor {
    public final int flags;

    public ContainerExtractor(int flags) {
        this.flags = flags;
    }
}
