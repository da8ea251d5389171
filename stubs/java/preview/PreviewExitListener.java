/* The preview's OnMagicalViewCallback (PictureSelectorPreviewFragment): the exit of its zoom view ends the preview. */
package preview;

import app.preview.PreviewActivity;
import imageview.ExitListener;

public class PreviewExitListener implements ExitListener {
    public final PreviewActivity activity;

    public PreviewExitListener(PreviewActivity activity) {
        this.activity = activity;
    }
}
