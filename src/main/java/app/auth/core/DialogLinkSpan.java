/*
 * Styles a clickable text span with no underline, in the auth client's link color. On click it
 * shows the ProtocolDialog held at index 2 of the shared dialog list.
 */
package app.auth.core;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;

public class DialogLinkSpan extends ClickableSpan {
    public final Context context;
    public final ArrayList dialogs;

    public DialogLinkSpan(Context context, ArrayList dialogs) {
        this.context = context;
        this.dialogs = dialogs;
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        try {
            // Any exception while looking up the client or its color falls back to a fixed color.
            textPaint.setColor(LoginManager.getInstance(this.context).getAuthClient().privacyLinkColor);
        } catch (Exception e) {
            textPaint.setColor(-16007674);
        }
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        // The list must hold at least three entries; a dialog that is already showing is not shown
        // again.
        if (this.dialogs.get(2) == null || ((ProtocolDialog) this.dialogs.get(2)).isShowing()) {
            return;
        }
        ((ProtocolDialog) this.dialogs.get(2)).show();
    }
}
