package app.host;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.R;

import helpers.AppUtils;

public class FragmentAdder {

    public static void addFragment(FragmentActivity activity, String tag, Fragment fragment) {
        if (AppUtils.canAddFragment(activity, tag)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            BackStackRecord ft = new BackStackRecord(fragmentManager);
            int containerId = R.id.fragment_container;
            ft.doAddOp(containerId, fragment, tag, 1);
            ft.addToBackStack(tag);
            // 提交事务
            ft.e();
        }
    }
}
