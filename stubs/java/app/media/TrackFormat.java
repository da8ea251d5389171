/* Stand-in for ExoPlayer's Format under its renamed name: the format an extractor is made for. */
package app.media;

public final class TrackFormat {
}
