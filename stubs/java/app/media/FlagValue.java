/* ExoPlayer's HeartRating under the name app/media gives it: unrated, or rated hearted or not. */
package app.media;

/**
 * equals is not overridden here, so two FlagValues with the same fields are unequal, unlike
 * ExoPlayer's HeartRating, which compares rated and isHeart.
 */
public final class FlagValue extends NestedValue {
    public final boolean rated;
    public final boolean isHeart;

    public FlagValue() {
        rated = false;
        isHeart = false;
    }

    public FlagValue(boolean isHeart) {
        rated = true;
        this.isHeart = isHeart;
    }

    public static String keyForField(int field) {
        return BundleConvertible.keyForField(field);
    }
}
