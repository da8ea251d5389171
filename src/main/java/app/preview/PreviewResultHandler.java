/*
 * Handles the Uri from an activity result: a null Uri cancels, otherwise it becomes a LocalMedia,
 * is selected, and the result is dispatched.
 */
package app.preview;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import app.device.DeviceUtils;
import app.media.LocalMedia;

public class PreviewResultHandler implements ActivityResultCallback {
    public final PictureSelectorHost picker;

    public PreviewResultHandler(PictureSelectorHost pictureSelectorHost) {
        this.picker = pictureSelectorHost;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        Uri uri = (Uri) obj;
        if (uri == null) {
            this.picker.handleCancel();
            return;
        }
        LocalMedia media = this.picker.buildMedia(uri.toString());
        // Without scoped storage, the media's path is replaced by its realPath before selection.
        if (!DeviceUtils.isScopedStorage())
            media.path = media.realPath;
        // A return of 0 from selectMedia counts as success; any other code cancels.
        if (this.picker.selectMedia(media, false) == 0) {
            this.picker.dispatchResult();
        } else {
            this.picker.handleCancel();
        }
    }
}
