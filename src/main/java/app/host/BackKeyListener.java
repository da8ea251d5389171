/*
 * Key listener that forwards a released back key to the host's handleBackPressed and consumes it;
 * every other key and the key-down pass on unhandled.
 */
package app.host;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public final LocalMediaFactory host;

    public BackKeyListener(LocalMediaFactory host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            host.handleBackPressed();
            return true;
        }
        return false;
    }
}
