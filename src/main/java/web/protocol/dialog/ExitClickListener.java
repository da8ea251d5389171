/*
 * Posts an EXIT_APP event with a null payload on every click; holding no state, the one shared
 * INSTANCE can be reused.
 */
package web.protocol.dialog;

import android.view.View;

import event.EventBus;

public final class ExitClickListener implements View.OnClickListener {
    public static final ExitClickListener INSTANCE = new ExitClickListener();

    public ExitClickListener() {
    }

    @Override
    public final void onClick(View view) {
        EventBus.INSTANCE.post("EXIT_APP", null);
    }
}
