/*
 * Click listener whose behaviour is picked by the action code: 0 closes the login authorization
 * page and reports a ChangeAccount result, 1 handles a title bar's left button, and any other
 * value opens an update download link. Target and argument are cast per action, so they must be
 * passed in the matching pair.
 */
package app.oneclick;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rich.oauth.core.RichAuth;
import com.smallbuer.jsbridge.core.CallBackFunction;
import com.braratra.cjhx.bean.OauthResult;
import com.braratra.cjhx.bean.OperationType;
import com.braratra.cjhx.bean.UpdateBean;
import com.braratra.cjhx.widget.TitleBarView;


import kotlin.jvm.internal.Intrinsics;

import util.ToastUtils;

import web.WebUtils;

public final class TitleBarClickListener implements View.OnClickListener {

    public final int action;

    public final Object target;

    public final Object argument;

    public TitleBarClickListener(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                OneClickLoginHandler oneClickLoginHandler = (OneClickLoginHandler) this.target;
                CallBackFunction callBackFunction = (CallBackFunction) this.argument;
                RichAuth.getInstance().closeOauthPage();
                oneClickLoginHandler.replySuccess(new OauthResult(OperationType.ChangeAccount, null, null), callBackFunction);
                return;
            case 1:
                TitleBarView titleBarView = (TitleBarView) this.target;
                Context context = (Context) this.argument;
                // A left-click action set on the title bar takes precedence; without one, the
                // context is cast to Activity and finished, which throws ClassCastException if it
                // is not an Activity.
                TitleBarView.ClickAction clickAction = titleBarView.leftClick;
                if (clickAction != null) {
                    clickAction.run();
                    return;
                } else {
                    ((Activity) context).finish();
                    return;
                }
            default:
                UpdateBean updateBean = (UpdateBean) this.target;
                Context updateContext = (Context) this.argument;
                // A null or empty link only shows a warning toast; otherwise the link is handed to
                // WebUtils.openUrl with the given context.
                if (TextUtils.isEmpty(updateBean.getApkUrl())) {
                    ToastUtils.showWarning("更新链接错误，请重试", 0);
                    return;
                } else {
                    String apkUrl = updateBean.getApkUrl();
                    Intrinsics.checkNotNull(apkUrl);
                    WebUtils.openUrl(updateContext, apkUrl);
                    return;
                }
        }
    }
}
