/*
 * Wraps a context so that requests for the audio service are answered by the application context,
 * while every other system service goes through the wrapped base context.
 */
package app.host;

import android.content.Context;
import android.content.ContextWrapper;

public class AudioContextWrapper extends ContextWrapper {
    public AudioContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.AUDIO_SERVICE.equals(name)) {
            Context appContext = getApplicationContext();
            return appContext.getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
