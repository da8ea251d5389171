package popup;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.util.XPermission;

/**
 * Permission callback for an image viewer popup; a() never returns normally.
 */
public class ImagePermissionCallback implements XPermission.a_2 {

    public final ImageViewerPopupView view;

    public ImagePermissionCallback(ImageViewerPopupView view) {
        this.view = view;
    }

    @Override
    public void a() {
        view.getContext();
        view.getRealPosition();
        // 始终抛出 NullPointerException
        throw null;
    }
}
