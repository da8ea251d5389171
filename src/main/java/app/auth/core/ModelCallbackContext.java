/*
 * Pairs a ModelCallback with the Context it belongs to, so both can be passed as one
 * ModelAuthHandler.
 */
package app.auth.core;

import android.content.Context;

import com.rich.oauth.callback.ModelCallback;

public class ModelCallbackContext implements ModelAuthHandler {
    public final ModelCallback callback;
    public final Context context;

    public ModelCallbackContext(ModelCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

}
