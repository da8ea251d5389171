/*
 * Dismisses the dialog before anything else. Only tag 4 then posts EXIT_APP, which ExitAppObserver
 * handles by finishing every activity.
 */
package app.ui

import android.app.Dialog
import android.view.View
import event.EventBus

/** Closes its dialog; tag 4 (the decline-confirm dialog's tv_cancel) also leaves the app (EXIT_APP). */
class DialogCloseListener(val dialog: Dialog, val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        if (tag == 4) EventBus.post("EXIT_APP", null)
    }
}
