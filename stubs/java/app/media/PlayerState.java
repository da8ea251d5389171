/* Stand-in for ExoPlayer's PlaybackInfo under its renamed name: the state value its listener lambda reads. */
package app.media;

public final class PlayerState {
    public int value;
}
