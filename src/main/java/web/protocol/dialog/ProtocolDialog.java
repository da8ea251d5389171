/*
 * Builds the protocol dialog from JSON copywriting: the text nodes are parsed, their texts joined
 * into one string, and each node of type "link" made clickable with a LinkSpan. The agree and
 * cancel listeners hold this dialog so they can dismiss it. setCancelable(false) keeps back and
 * outside touches from closing it.
 */
package web.protocol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.braratra.cjhx.R;
import com.braratra.cjhx.bean.ProtocolInfo;
import com.braratra.cjhx.bean.TextNodeBean;
import com.google.gson.reflect.TypeToken;
import json.JsonParser;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ProtocolDialog extends Dialog {

    public ProtocolDialog(Context context, ProtocolInfo protocolInfo, int style, int windowFlag) {
        super(context, (windowFlag & 4) != 0 ? R.style.DialogStyle : style);
        setContentView(R.layout.dialog_protocol);

        setCancelable(false);

        Type type = new TypeToken<ArrayList<TextNodeBean>>() {}.getType();
        // Parses getCopyWriting as a JSON array of TextNodeBean; a null result fails the Kotlin
        // null check below and throws.
        ArrayList<TextNodeBean> nodeList = (ArrayList<TextNodeBean>) JsonParser.getInstance().fromJson(protocolInfo.getCopyWriting(), type);
        Intrinsics.checkNotNullExpressionValue(nodeList, "nodeList");

        String text = "";
        // String concatenation appends a null text as the four characters "null".
        for (TextNodeBean node : nodeList) {
            text = text + node.getText();
        }

        SpannableString spannableString = new SpannableString(text);
        // position of each node's text inside the joined text
        int start = 0;
        for (TextNodeBean node : nodeList) {
            if (Intrinsics.areEqual(node.getType(), "link")) {
                LinkSpan linkSpan = new LinkSpan(node, context);
                // The span covers the link text. In the example, "Terms" covers 5..10.
                spannableString.setSpan(linkSpan, start, node.getText().length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // String.valueOf counts a null text as "null" too, so start stays aligned with the
            // joined text; with nodes "Read " and "Terms", start is 5 for the second.
            start += String.valueOf(node.getText()).length();
        }

        // LinkMovementMethod on the content view is what routes touches to the LinkSpans; without
        // it the links would not respond.
        int contentId = R.id.tv_content;
        ((TextView) findViewById(contentId)).setText(spannableString);
        ((TextView) findViewById(contentId)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findViewById(R.id.tv_confirm)).
                setOnClickListener(new AgreeClickListener(this, context));
        ((TextView) findViewById(R.id.tv_cancel)).
                setOnClickListener(new CancelClickListener(this, context, protocolInfo));
    }


}
