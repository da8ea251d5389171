/* The preview's OnMagicalViewCallback (PictureSelectorPreviewFragment): the exit of its zoom view ends the preview. */
package preview;

import app.preview.PreviewActivity;
import imageview.ExitListener;

public class PreviewExitListener implements ExitListener {
    public final PreviewActivity mediaFactory;

    public PreviewExitListener(PreviewActivity mediaFactory) {
        this.mediaFactory = mediaFactory;
    }
}
