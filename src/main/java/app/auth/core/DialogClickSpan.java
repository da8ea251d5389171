/*
 * A clickable text span that opens a given protocol dialog and draws the link in the configured
 * privacy link color, without an underline.
 */
package app.auth.core;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class DialogClickSpan extends ClickableSpan {
    public final ProtocolDialog dialog;
    public final Context context;

    public DialogClickSpan(Context context, ProtocolDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Dialog current = this.dialog;
        // Skips when the dialog is null or already visible, so repeated taps don't show it twice.
        if (current != null && !current.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        try {
            textPaint.setColor(LoginManager.getInstance(context).getAuthClient().privacyLinkColor);
        } catch (Exception e) {
            // Any exception while reading the configured color falls back to this fixed color.
            textPaint.setColor(-16007674);
        }
    }
}
