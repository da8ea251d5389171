/* The Creator type of NestedValue (ExoPlayer's Rating.CREATOR). */
package app.media;

public interface NestedValueCreator extends BundleConvertible.Creator<BundleConvertible> {
}
