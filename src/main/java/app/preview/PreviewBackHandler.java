package app.preview;

import com.picture.widget.TitleBar;

/**
 * Back handling in priority order: external preview first, then the zoom exit animation, else the
 * page closes.
 */
public class PreviewBackHandler extends TitleBar.Listener {
    public final PreviewActivity preview;

    public PreviewBackHandler(PreviewActivity previewActivity) {
        this.preview = previewActivity;
    }

    @Override
    public void handleBack() {
        PreviewActivity previewActivity = this.preview;
        if (previewActivity.externalPreview) {
            previewActivity.handleExternalBack();
        } else if (!previewActivity.internalPreview && previewActivity.config.zoomEffect) {
            previewActivity.zoomView.animateExit();
        } else {
            previewActivity.closePage();
        }
    }
}
