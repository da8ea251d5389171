/*
 * Bridge handler whose behaviour is fixed at construction by mode. Mode 0 starts an update check
 * on the held activity. Any other value shows a blocking loading dialog with an optional message.
 * The dialog is kept in the static DialogHolder.dialog, so successive calls share and replace a
 * single instance.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.smallbuer.jsbridge.core.CallBackFunction;
import com.braratra.commonlib.R;

import app.update.UpdateChecker;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;
import util.ActivityStack;
import web.protocol.dialog.DialogHolder;
import web.protocol.dialog.LoadingDialog;

public final class DialogHandler extends BaseBridgeHandler {
    public Activity activity;
    public final int mode;
    public DialogHandler(Activity activity,int n){
        this.activity=activity;
        this.mode=n;
    }
    @Override
    public void execute(Context context, String data, CallBackFunction function)  throws JSONException {
        switch (mode) {
            default: {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(data, "data");
                JSONObject jsonObject = new JSONObject(data);
                String message = jsonObject.optString("message");
                // The dialog belongs to the top activity from ActivityStack, not to the held
                // activity. The not-null check throws if the stack yields no activity.
                Activity topActivity = ActivityStack.getTopActivity();
                Intrinsics.checkNotNullExpressionValue(topActivity, "getTopActivity()");
                // A dialog left from an earlier call is dismissed first, so it is not orphaned
                // when the holder is overwritten.
                if (DialogHolder.dialog != null) {
                    DialogHolder.dialog.dismiss();
                    DialogHolder.dialog = null;
                }
                DialogHolder.dialog = new LoadingDialog(topActivity, 0, 2);
                LoadingDialog dialog = DialogHolder.dialog;
                if (message == null) {
                    message = "";
                }
                TextView loadingTV = dialog.findViewById(R.id.loading_tv);
                // An empty message hides the text view, so the dialog shows no text.
                if (android.text.TextUtils.isEmpty(message)) {
                    loadingTV.setVisibility(View.GONE);
                } else {
                    loadingTV.setVisibility(View.VISIBLE);
                    loadingTV.setText(message);
                }
                // Touch outside and back are both disabled. Only code that dismisses
                // DialogHolder.dialog can close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                // The success reply is sent as soon as the dialog is shown, not when it closes.
                replySuccess("",function);
                break;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(data, "data");
                UpdateChecker updateChecker = new UpdateChecker();
                // Mode 0 sends no reply through function.
                updateChecker.checkUpdate(activity, true);
                break;
            }
        }
    }

}
