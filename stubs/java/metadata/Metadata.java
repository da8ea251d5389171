/* Stand-in for ExoPlayer's Metadata under its renamed name: the value handed to Player.Listener.onMetadata. */
package metadata;

public final class Metadata {
}
