/*
 * Forwards a click on whatever view it is attached to into a click on the preview's checkView, so
 * both share one handler.
 */
package app.preview;

import android.view.View;

public class PreviewCheckClickListener implements View.OnClickListener {
    public final PreviewActivity preview;

    public PreviewCheckClickListener(PreviewActivity previewActivity) {
        this.preview = previewActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.preview.checkView.performClick();
    }
}
