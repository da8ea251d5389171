package popup;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.util.XPermission;

/**
 * Permission callback for an image viewer popup; onGranted() never returns normally.
 */
public class ImagePermissionCallback implements XPermission.SimpleCallback {

    public final ImageViewerPopupView view;

    public ImagePermissionCallback(ImageViewerPopupView view) {
        this.view = view;
    }

    @Override
    public void onGranted() {
        view.getContext();
        view.getRealPosition();
        // 始终抛出 NullPointerException
        throw null;
    }
}
