/*
 * PictureSelector's PictureSelectorSystemFragment (the system-gallery pick) under the name PreviewResultHandler
 * uses: buildMedia = buildLocalMedia, selectMedia = confirmSelect (0 = added), dispatchResult =
 * dispatchTransformResult, handleCancel = onKeyBackFragmentFinish.
 */
package app.preview;

import app.media.LocalMedia;

public abstract class PictureSelectorHost {
    public static final String TAG = "PictureSelectorSystemFragment";

    public abstract LocalMedia buildMedia(String uri);

    public abstract int selectMedia(LocalMedia media, boolean selected);

    public abstract void dispatchResult();

    public abstract void handleCancel();
}
