/* ExoPlayer's Rating under the name app/media gives it: CREATOR restores the rating a Bundle holds (type 0 = FlagValue). */
package app.media;

public abstract class NestedValue implements BundleConvertible {
    public static final NestedValueCreator CREATOR = bundle -> {
        int type = bundle.getInt(BundleConvertible.keyForField(0), -1);
        // Every type but 0 throws here, while ExoPlayer's Rating also restores types 1 to 3
        // (percentage, star and thumb ratings).
        if (type != 0) throw new IllegalArgumentException("Unknown RatingType: " + type);
        return bundle.getBoolean(FlagValue.keyForField(1), false)
                ? new FlagValue(bundle.getBoolean(FlagValue.keyForField(2), false)) : new FlagValue();
    };
}
