/*
 * Holds a host reference as a PickerDialog listener; it overrides no listener methods.
 */
package app.host;

import widget.PickerDialog;

public class DialogCallbackAdapter implements PickerDialog.DialogListener {
    public final LocalMediaFactory host;

    public DialogCallbackAdapter(LocalMediaFactory host) {
        this.host = host;
    }
}
