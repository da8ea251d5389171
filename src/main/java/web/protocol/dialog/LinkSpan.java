/*
 * Draws a link node of the protocol text in blue without underline, and on click opens
 * NewPdfActivity with the node's text and target packed into a PDFBean under "pdf_params". A node
 * whose target is null or empty does nothing when clicked.
 */
package web.protocol.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.braratra.cjhx.bean.PDFBean;
import com.braratra.cjhx.bean.TextNodeBean;
import com.braratra.cjhx.ui.NewPdfActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LinkSpan extends ClickableSpan {
    public final Context context;
    public final TextNodeBean node;

    public LinkSpan(TextNodeBean node, Context context) {
        this.node = node;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");

        // TextUtils.isEmpty is true for both null and an empty string, so only a target with
        // characters starts the activity.
        if (!TextUtils.isEmpty(this.node.getTarget())) {
            Intent intent = new Intent(context, NewPdfActivity.class);

            if (this.node.getTarget() != null) {
                // Node text and target are wrapped with the other fields at their defaults.
                intent.putExtra("pdf_params", new PDFBean(node.getText(), node.getTarget(), false, 5, "", ""));
            }

            context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Called when the span is drawn; setting these here replaces ClickableSpan's default
        // underline and link color.
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        textPaint.setUnderlineText(false);
        textPaint.setColor(Color.parseColor("#3D72FD"));
    }
}
