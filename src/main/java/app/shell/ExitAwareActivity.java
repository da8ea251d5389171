/*
 * Base activity that, on create, adds itself to the shared ActivityStack list and subscribes
 * ExitAppObserver to the "EXIT_APP" event channel for its own lifecycle; on destroy it finishes
 * and unregisters itself if it is still listed.
 */
package app.shell;

import android.os.Bundle;
import android.view.WindowManager;

import app.media.ExitAppObserver;

import com.alipay.mobile.framework.app.ui.BaseAppCompatActivity;

import event.EventBus;

import util.ActivityStack;

public class ExitAwareActivity extends BaseAppCompatActivity {
    public ExitAwareActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adding and then at once clearing FLAG_SECURE leaves the window without that flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().activities.add(this);
        EventBus.INSTANCE.get("EXIT_APP").observe(this, ExitAppObserver.INSTANCE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack activityStack = ActivityStack.getInstance();
        if (activityStack.activities.contains(this)) {
            finish();
            activityStack.activities.remove(this);
        }
    }
}
