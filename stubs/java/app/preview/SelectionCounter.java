/* PictureSelector's SelectedManager: the pictures chosen in the preview; getCount = getSelectCount. */
package app.preview;

import java.util.ArrayList;
import java.util.List;

import app.media.LocalMedia;

public final class SelectionCounter {
    public static final List<LocalMedia> selected = new ArrayList<>();

    public static int getCount() {
        return selected.size();
    }
}
