/* ExoPlayer's PlaybackParameters under the name app/media gives it: playback speed and pitch. */
package app.media;

public final class RateParameters implements BundleConvertible {
    public final float speed;
    public final float pitch;

    public RateParameters(float speed, float pitch) {
        if (speed <= 0 || pitch <= 0) throw new IllegalArgumentException("speed and pitch must be positive");
        this.speed = speed;
        this.pitch = pitch;
    }

    public static String keyForField(int field) {
        return BundleConvertible.keyForField(field);
    }
}
