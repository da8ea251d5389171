/* ExoPlayer's DummyExoMediaDrm under the name AppHelpers gives it: a DRM that supports nothing. */
package drm;

public final class NoopMediaDrm implements MediaDrmFactory {
}
