/*
 * Forwards checkbox state changes from the auth flow to a ModelCallback's checked-change method
 * unchanged.
 */
package app.auth.core;

import com.rich.oauth.callback.ModelCallback;

public class CheckedChangeCallbackAdapter implements AuthResultHandler {
    public final ModelCallback callback;

    public CheckedChangeCallbackAdapter(ModelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        callback.onCheckedChangeListener(isChecked);
    }
}
