/*
 * A clickable span that opens the protocol dialog stored in a shared list and draws the link in
 * the configured privacy color, without an underline.
 */
package app.auth.core;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;

public class ProtocolClickSpan extends ClickableSpan {
    public final ArrayList items;
    public final Context context;

    public ProtocolClickSpan(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // Reads the dialog from index 3: the list needs at least four elements or get throws, and
        // that slot must hold a ProtocolDialog or null.
        if (items.get(3) != null && !((ProtocolDialog) items.get(3)).isShowing()) {
            ((ProtocolDialog) items.get(3)).show();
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
