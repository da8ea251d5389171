/*
 * Relays checkbox changes to the listener currently set on the UI config.
 */
package app.auth.core;

import com.rich.oauth.core.UIConfigBuild;

public class UiConfigCheckedListener implements AuthResultHandler {
    public final UIConfigBuild uiConfig;

    public UiConfigCheckedListener(UIConfigBuild uiConfig) {
        this.uiConfig = uiConfig;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Fetched on every event, so a listener set after construction still receives it; when
        // none is set the change is dropped.
        AuthResultHandler listener = uiConfig.getCheckedChangeListener();
        if (listener != null) {
            listener.onCheckedChanged(isChecked);
        }
    }
}
