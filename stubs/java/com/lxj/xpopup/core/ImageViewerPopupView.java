/* Stand-in for XPopup's ImageViewerPopupView (XPopup is served on JitPack only): the member its save callback reads. */
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends BasePopupView {
    public int position;

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    /**
     * No looping wrap here, unlike XPopup.
     */
    public int getRealPosition() {
        return position;
    }
}
