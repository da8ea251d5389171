/*
 * Placeholder (issue 8) for the image preview's members that DispatchClickListener's preview role reads, until
 * the preview issue brings its own: delete it then.
 */
package app.preview;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends Activity {
    public static final String TAG = "PreviewActivity";
    public final List<Object> medias = new ArrayList<>();
    public ViewPager viewPager;
    public final Config config = new Config();

    public int selectMedia(Object media, boolean fromCheck) {
        return 0;
    }

    public void complete() {
        finish();
    }

    public void completeWithOriginal() {
        finish();
    }

    public static class Config {
        public boolean isOriginal;
    }
}
