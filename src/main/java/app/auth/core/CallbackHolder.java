/*
 * Mutable box holding one ModelCallback, so the held callback can be swapped later.
 */
package app.auth.core;

import com.rich.oauth.callback.ModelCallback;

public class CallbackHolder {
    public ModelCallback callback;

    public CallbackHolder(ModelCallback modelCallback) {
        this.callback = modelCallback;
    }
}
