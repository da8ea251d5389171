/*
 * Routes the title bar's back action on the preview screen to one of three exits, chosen by flags
 * on the PreviewActivity it holds.
 */
package app.preview;

import com.picture.widget.TitleBar;

public class PreviewBackHandler extends TitleBar.Listener {
    public final PreviewActivity preview;

    public PreviewBackHandler(PreviewActivity previewActivity) {
        this.preview = previewActivity;
    }

    @Override
    public void handleBack() {
        // External preview wins first; the zoom exit needs both a non-internal preview and
        // zoomEffect, else the page just closes.
        if (preview.externalPreview) {
            preview.handleExternalBack();
        } else if (!preview.internalPreview && preview.config.zoomEffect) {
            preview.zoomView.animateExit();
        } else {
            preview.closePage();
        }
    }
}
