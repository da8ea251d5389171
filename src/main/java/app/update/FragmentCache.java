/*
 * Holds an activity's support fragment manager and a container id, plus a map of fragments keyed
 * by string and the currently shown fragment; it has no methods that change them.
 */
package app.update;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class FragmentCache {

    public final FragmentManager fragmentManager;
    public final int containerId;
    public Map<String, Fragment> fragments = new HashMap<>();
    public Fragment currentFragment = null;

    public FragmentCache(FragmentActivity activity, int containerId) {
        fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

}
