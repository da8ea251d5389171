/*
 * One click listener shared by three screens, choosing its behaviour from the action code: 0
 * closes the login authorization page and reports a VerifyCode result, 1 opens the splash data's
 * link through the web view route, and any other value opens an update download link. The meaning
 * of target and argument depends on the action.
 */
package app.oneclick;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rich.oauth.core.RichAuth;
import com.smallbuer.jsbridge.core.CallBackFunction;
import com.braratra.cjhx.bean.OauthResult;
import com.braratra.cjhx.bean.OperationType;
import com.braratra.cjhx.bean.SplashDataBean;
import com.braratra.cjhx.bean.UpdateBean;
import com.braratra.cjhx.ui.SplashActivity;


import kotlin.jvm.internal.Intrinsics;

import com.alibaba.android.arouter.launcher.ARouter;

import util.ToastUtils;

import web.WebUtils;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int action;

    /**
     * Cast in onClick to OneClickLoginHandler, SplashDataBean or UpdateBean according to action; a
     * mismatched pair throws ClassCastException only when the view is clicked.
     */
    public final Object target;

    public final Object argument;

    public MultiActionClickListener(Object target, Object argument, int action) {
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
                oneClickLoginHandler.replySuccess(new OauthResult(OperationType.VerifyCode, null, null), callBackFunction);
                return;
            case 1:
                SplashDataBean splashDataBean = (SplashDataBean) this.target;
                SplashActivity splashActivity = (SplashActivity) this.argument;
                if (!TextUtils.isEmpty(splashDataBean.getGoToUrl())) {
                    // Cancels the splash activity's skip timer before leaving for the web page;
                    // with an empty link nothing happens and the timer is left running.
                    splashActivity.skipTimer.cancel();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", splashDataBean.getGoToUrl());
                    bundle.putBoolean("isSplash", true);
                    ARouter.getInstance().build("/WebView/WebViewActivity").with(bundle).navigation();
                    return;
                }
                return;
            default:
                UpdateBean updateBean = (UpdateBean) this.target;
                Context context = (Context) this.argument;
                // A null or empty link only shows a warning toast; since null is rejected here,
                // the checkNotNull below passes as long as the getter returns the same value.
                if (TextUtils.isEmpty(updateBean.getApkUrl())) {
                    ToastUtils.showWarning("更新链接错误，请重试", 0);
                    return;
                } else {
                    String apkUrl = updateBean.getApkUrl();
                    Intrinsics.checkNotNull(apkUrl);
                    WebUtils.openUrl(context, apkUrl);
                    return;
                }
        }
    }
}
