/* ExoPlayer's UnsupportedDrmException under the name AppHelpers gives it: 1 = unsupported scheme, 2 = failed to instantiate. */
package drm;

public final class MediaDrmException extends Exception {
    public final int reason;

    public MediaDrmException(int reason, Exception cause) {
        super(cause);
        this.reason = reason;
    }
}
