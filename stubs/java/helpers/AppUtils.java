/* PictureSelector's ActivityCompatHelper under the name FragmentAdder uses: a fragment tag not yet in the activity. */
package helpers;

import androidx.fragment.app.FragmentActivity;

public final class AppUtils {
    public static boolean canAddFragment(FragmentActivity activity, String tag) {
        return !activity.isFinishing() && activity.getSupportFragmentManager().findFragmentByTag(tag) == null;
    }
}
