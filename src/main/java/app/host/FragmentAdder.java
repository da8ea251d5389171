/*
 * Adds a fragment to the activity's fragment container under a tag, only when
 * AppUtils.canAddFragment allows it, and records the transaction on the back stack.
 */
package app.host;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.luck.picture.lib.R;

import helpers.AppUtils;

public class FragmentAdder {

    public static void addFragment(FragmentActivity activity, String tag, Fragment fragment) {
        if (AppUtils.canAddFragment(activity, tag)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            int containerId = R.id.fragment_container;
            ft.add(containerId, fragment, tag);
            // The back stack entry takes the same tag as its name, so it can later be popped by
            // that name.
            ft.addToBackStack(tag);
            // 提交事务
            ft.commitAllowingStateLoss();
        }
    }
}
