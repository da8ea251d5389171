/* Stand-in for ExoPlayer's Extractor under its renamed name: the type the extractor factories return. */
package extractor;

public interface Extractor {
}
