/*
 * Shows an app update prompt in one of two layouts picked by isForce(). A forced update offers an
 * exit button that posts EXIT_APP and a confirm button; otherwise a close icon gets
 * DialogCloseListener and an update button gets MultiActionClickListener. In both forms back and
 * outside touches cannot cancel it, and an empty title or content leaves the layout's own text in
 * place.
 */
package web.protocol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.oneclick.MultiActionClickListener;
import app.oneclick.TitleBarClickListener;
import app.ui.DialogCloseListener;
import com.braratra.cjhx.R;
import com.braratra.cjhx.bean.UpdateBean;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialog extends Dialog {


    public UpdateDialog(Context context, UpdateBean updateInfo, int style, int windowFlag) {
        // Bit 4 of windowFlag selects DialogStyle over the passed style.
        super(context, (windowFlag & 4) != 0 ? R.style.DialogStyle : style);

        Intrinsics.checkNotNullParameter(context, "context");

        setCancelable(false);

        // The forced layout uses the _force view ids and has no close control; the closable layout
        // uses the plain ids.
        if (updateInfo.isForce()) {
            setContentView(R.layout.dialog_update);

            if (!TextUtils.isEmpty(updateInfo.getTitle())) {
                ((TextView) findViewById(R.id.tv_title_force)).setText(updateInfo.getTitle());
            }

            if (!TextUtils.isEmpty(updateInfo.getContent())) {
                ((TextView) findViewById(R.id.tv_content_force)).setText(updateInfo.getContent());
            }

            ((TextView) findViewById(R.id.tv_exit))
                    .setOnClickListener(ExitClickListener.INSTANCE);
            ((TextView) findViewById(R.id.tv_confirm))
                    .setOnClickListener(new TitleBarClickListener(updateInfo, context, 2));
        } else {
            setContentView(R.layout.dialog_update_closable);

            if (!TextUtils.isEmpty(updateInfo.getTitle())) {
                ((TextView) findViewById(R.id.tv_title)).setText(updateInfo.getTitle());
            }

            if (!TextUtils.isEmpty(updateInfo.getContent())) {
                ((TextView) findViewById(R.id.tv_content)).setText(updateInfo.getContent());
            }

            ((ImageView) findViewById(R.id.tv_close)).setOnClickListener(
                    new DialogCloseListener(this, 6));
            ((TextView) findViewById(R.id.tv_update))
                    .setOnClickListener(new MultiActionClickListener(updateInfo, context, 2));
        }
    }

}
