/*
 * Only logs the init outcome: success at debug level, and failure at warn level with the error
 * text.
 */
package auth;

import android.util.Log;
import com.rich.oauth.callback.InitCallback;

import logging.Logger2;

/** The answer to RichAuth's init (BottomBarActivity), logged; until it succeeds pre-login fails. */
public final class AppUtils implements InitCallback {
    @Override
    public void onInitSuccess() {
        Logger2.INSTANCE.log(Log.DEBUG, null, "=>>>RichAuth init success");
    }

    @Override
    public void onInitFailure(String error) {
        Logger2.INSTANCE.log(Log.WARN, null, "=>>>RichAuth init failure: " + error);
    }
}
