/*
 * Handles a JavaScript bridge call that starts carrier one-click login. It parses the request JSON
 * into parameters and builds a custom authorization page: a background view with back, switch,
 * password-login and code-login controls, then the number field, the login button and up to three
 * protocol links. It hands that page to RichAuth.login together with a LoginTokenCallback. The
 * callback stores the token or the failure message in two shared Ref holders, and shows a loading
 * dialog when the login button is pressed. On completion it dismisses the dialog, closes the page
 * and replies to JavaScript according to which holder was set.
 */
package app.oneclick;

import android.util.Log;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jsbridge.BaseBridgeHandler;
import app.preview.DispatchClickListener;

import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.smallbuer.jsbridge.core.CallBackFunction;
import com.braratra.cjhx.R;
import com.braratra.cjhx.bean.OauthParams;
import com.braratra.cjhx.bean.OauthResult;
import com.braratra.cjhx.bean.OperationType;
import com.braratra.cjhx.bean.Protocol;

import org.json.JSONObject;

import java.util.List;

import kotlin.jvm.internal.Ref;
import util.ActivityStack;
import json.JsonParser;
import logging.Logger2;
import web.protocol.dialog.DialogHolder;
import web.protocol.dialog.LoadingDialog;

/**
 * 一键登录
 */
public final class OneClickLoginHandler extends BaseBridgeHandler {

    /**
     * Host activity used for inflation, the background container and the login call; execute
     * ignores its own context argument.
     */
    public Activity activity;

    public OneClickLoginHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Context context, String data, CallBackFunction function) {
        // 获取传递的参数
        OauthParams params = JsonParser.getInstance().fromJson(data, OauthParams.class);
        // 协议数据
        List<Protocol> protocolList = null;
        // If the data cannot be parsed, params is null, protocols stays null and the page gets no
        // configured protocol links, only the carrier clause.
        if (params != null) {
            protocolList = params.getProtocols();
        }
        final Activity activity = this.activity;
        final List<Protocol> protocols = protocolList;

        // 授权页面参数配置builder
        UIConfigBuild.Builder configBuilder = new UIConfigBuild.Builder();
        int layoutId = R.layout.layout_login_bg;
        // 背景自定义
        ConstraintLayout constraintLayout = new ConstraintLayout(activity);
        // The ConstraintLayout serves only as the parent for inflation so the layout params
        // resolve; attachToRoot is false, so the inflated view is not added to it.
        constraintLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View bgLeftView = LayoutInflater.from(activity).inflate(layoutId, constraintLayout, false);
        ImageView ivBack = bgLeftView.findViewById(R.id.iv_back);
        // Each custom control gets the JS callback function so it can answer the bridge call itself,
        // outside the token flow.
        ivBack.setOnClickListener(new BackClickListener(this, function));
        TextView tvChange = bgLeftView.findViewById(R.id.tv_change);
        tvChange.setOnClickListener(new TitleBarClickListener(this, function, 0));
        LinearLayout llPwdLogin = bgLeftView.findViewById(R.id.ll_pwd_login);
        llPwdLogin.setOnClickListener(new DispatchClickListener(this, function, 1));
        LinearLayout llCodeLogin = bgLeftView.findViewById(R.id.ll_code_login);
        llCodeLogin.setOnClickListener(new MultiActionClickListener(this, function, 0));
        // The inflated background, with its four wired controls, becomes the whole custom content
        // of the authorization page.
        configBuilder.setAuthContentView(bgLeftView);
        //设置状态栏模式
        configBuilder.setStatusBar(0, true);
        configBuilder.setFitsSystemWindows(false);

        // 授权页面号码设置
        configBuilder.setNumberColor(Color.parseColor("#222222"));
        configBuilder.setNumberSize(28, true);
        configBuilder.setNumberOffsetX(0);
        configBuilder.setNumFieldOffsetY(300);
        configBuilder.numberBold = true;

        // 授权页面登录按钮设置
        configBuilder.setLoginBtnBg(R.drawable.btn_main);
        configBuilder.setLoginBtnText("本机号码一键登录");
        configBuilder.setLoginBtnTextSize(17);
        configBuilder.setLoginBtnTextBold(false);
        configBuilder.setLoginBtnWidth(400);
        configBuilder.setLoginBtnHight(45);
        configBuilder.setLoginBtnTextColor(Color.parseColor("#FFFFFF"));
        configBuilder.setLogBtnOffsetY(480); // 垂直偏移量
        configBuilder.setLogBtnMarginLeft(35);
        configBuilder.setLogBtnMarginRight(35);

        // 授权页面复选框，未选中处理方式设置
        configBuilder.setProtocolSelected(false);//是否默认勾选
        // While the box is unchecked, pressing the login button shows the tip text below as a
        // toast instead of logging in.
        configBuilder.setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_TOAST);//如果未勾选，点击登录按钮提示方式：Toast提示
        String dialogtip = "请先勾选隐私协议";
        configBuilder.setCheckTipText(dialogtip);

        // 授权页面协议设置
        String privacyContext = "我已阅读并同意";
        if (protocols != null) {
            int index = 0;
            // Only the first three protocols are registered; index keeps counting past 2, but the
            // switch ignores those items, so their names are left out of the privacy text.
            for (final Protocol item : protocols) {
                // The name loses its 《 and 》. The shown text
                // is built with book symbols enabled below.
                final String name = item.getName().replace("《", "").replace("》", "");
                // Example: protocols named "《A》" and "《B》" give privacyContext "我已阅读并同意AB", to
                // which the carrier clause marker is appended below.
                switch (index) {
                    case 0: //第一个协议
                        configBuilder.setProtocol(name, item.getUrl());
                        privacyContext += name;
                        break;
                    case 1: //第二个协议
                        configBuilder.setSecondProtocol(name, item.getUrl());
                        privacyContext += name;
                        break;
                    case 2: //第三个协议
                        configBuilder.setThirdProtocol(name, item.getUrl());
                        privacyContext += name;
                        break;
                }
                index++;
            }
        }

        // Appended whether or not any protocols were given, so the privacy text always ends with
        // the carrier clause marker.
        privacyContext += "$$运营商条款$$";
        configBuilder.setPrivacyContentText(privacyContext);
        configBuilder.setPrivacyBookSymbol(true);//协议是否有书名号《》
        configBuilder.setPrivacyColor(Color.parseColor("#3D72FD"), Color.parseColor("#9B9B9B"));//协议颜色
        configBuilder.setPrivacyOffsetY(430);
        configBuilder.setPrivacyMarginLeft(30);
        configBuilder.setPrivacyMarginRight(30);
        configBuilder.setPrivacyTextSize(12);
        configBuilder.setClauseBaseColor(Color.parseColor("#9B9B9B"));
        configBuilder.setClauseColor(Color.parseColor("#3D72FD"));
        configBuilder.setIsGravityCenter(false);
        configBuilder.setCheckBoxLocation(0);
        configBuilder.setCheckBoxImageWidth(16);
        configBuilder.setCheckBoxImageheight(16);

        // 授权页面协议页背景颜色
        configBuilder.setPrivacyNavBgColor(Color.parseColor("#FFFFFF"));
        configBuilder.setPrivacyNavTextColor(Color.parseColor("#333333"));
        configBuilder.setPrivacyNavTextSize(15);
        configBuilder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.title_layout);

        // The page is set to close by itself, and onLoginClickComplete also closes it explicitly.
        configBuilder.setAutoClosAuthPage(true); // 自动关闭授权页面
        configBuilder.setAppLanguageType(0);

        UIConfigBuild configBuild = configBuilder.build();

        // Both holders start with a null element and are shared with the callback, whose token
        // callbacks fill them; onLoginClickComplete reads them to pick the reply.
        final Ref.ObjectRef<OauthResult> result = new Ref.ObjectRef<>(); // 取号成功结果
        final Ref.ObjectRef<String> queryResult = new Ref.ObjectRef<>(); // 取号失败信息
        RichAuth.getInstance().login(this.activity, new LoginTokenCallback(result, queryResult, this, function), configBuild);
    }

    /**
     * Bridges RichAuth events back to the JavaScript caller. It keeps the result holders, the
     * owning handler for its reply methods, and the callback that each reply goes to.
     */
    public static final class LoginTokenCallback implements TokenCallback {

        public final Ref.ObjectRef<OauthResult> result;

        public final Ref.ObjectRef<String> queryResult;

        public final OneClickLoginHandler owner;

        public final CallBackFunction callback;

        public LoginTokenCallback(Ref.ObjectRef<OauthResult> result, Ref.ObjectRef<String> queryResult, OneClickLoginHandler owner, CallBackFunction callback) {
            this.result = result;
            this.queryResult = queryResult;
            this.owner = owner;
            this.callback = callback;
        }

        /**
         * This and the next two callbacks only write debug logs and never reply to JavaScript.
         */
        @Override
        public void onAuthLoginListener(final Context context) {
            Logger2.INSTANCE.log(Log.DEBUG, null, "=>>>onAuthLoginListener--", new Object[0]);
        }

        @Override
        public void onCheckboxChecked(final Context context, final JSONObject json) {
            Logger2.INSTANCE.log(Log.DEBUG, null, "=>>>onCheckboxChecked--" + json, new Object[0]);
        }

        @Override
        public void onCheckboxCheckedChange(final boolean checked) {
            Logger2.INSTANCE.log(Log.DEBUG, null, "=>>>onCheckboxCheckedChange--" + checked, new Object[0]);
        }

        @Override
        public void onLoginClickComplete(final Context context, final JSONObject json) {
            Logger2.INSTANCE.log(Log.DEBUG, null, "=>>>onLoginClickComplete--" + json, new Object[0]);
            // 关闭加载状态弹窗
            Dialog dialog = DialogHolder.dialog;
            // Clears the shared static holder after dismissing, so later code does not see a
            // dialog that is already closed.
            if (dialog != null) {
                dialog.dismiss();
                DialogHolder.dialog = null;
            }
            // 关闭授权页面
            RichAuth.getInstance().closeOauthPage();
            // 根据实际情况返回结果给js
            if (result.element != null) {
                // A stored success result wins. Otherwise it replies failure with the stored
                // error, which is still null if no token callback has fired yet.
                owner.replySuccess(result.element, this.callback);
            } else {
                owner.replyFailure(queryResult.element, this.callback);
            }
        }

        @Override
        public void onLoginClickStart(final Context context, final JSONObject json) {
            Logger2.INSTANCE.log(Log.DEBUG, null, "=>>>onLoginClickStart--" + json, new Object[0]);
            // The loading dialog is attached to whatever activity is on top of the stack, not to
            // the handler's activity.
            final Activity topActivity = ActivityStack.getTopActivity();
            // 关闭加载状态弹窗
            Dialog dialog = DialogHolder.dialog;
            // Any dialog left from an earlier press is dismissed first, so DialogHolder only ever
            // refers to one open dialog.
            if (dialog != null) {
                dialog.dismiss();
                DialogHolder.dialog = null;
            }
            // 显示加载状态弹窗
            LoadingDialog loading = new LoadingDialog(topActivity, 0, 2);
            DialogHolder.dialog = loading;
            TextView loadingTv = loading.findViewById(com.braratra.commonlib.R.id.loading_tv); //找到加载布局的TextView
            String text = "正在登录";
            if (TextUtils.isEmpty(text)) {
                loadingTv.setVisibility(View.GONE);
            } else {
                loadingTv.setVisibility(View.VISIBLE);
                loadingTv.setText(text);
            }
            // Not cancelable by touch or back, so it stays open until onLoginClickComplete
            // dismisses it.
            loading.setCanceledOnTouchOutside(false);    //是否可点击外部关闭弹窗
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        public void onPressBackListener(final Context context) {
            // Back is reported as a success reply with PressBack, a null token and a null carrier,
            // so JavaScript tells it apart from a failure by the operation type.
            Logger2.INSTANCE.log(Log.DEBUG, null, "=>>>onPressBackListener--", new Object[0]);
            // 根据实际情况返回结果给js
            owner.replySuccess(new OauthResult(OperationType.PressBack, null, null), callback);
        }

        @Override
        public void onTokenFailureResult(final String error) {
            Logger2.INSTANCE.log(Log.DEBUG, null, "=>>>onTokenFailureResult--" + error, new Object[0]);
            // Only records the error; the reply to JavaScript is sent later, in
            // onLoginClickComplete.
            queryResult.element = error;
        }

        /**
         * Stores the token and carrier for onLoginClickComplete; the token is kept out of the log.
         */
        @Override
        public void onTokenSuccessResult(final String token, final String carrier) {
            // 不记录token
            Logger2.INSTANCE.log(Log.DEBUG, null, "=>>>onTokenSuccessResult--***--" + carrier, new Object[0]);
            // 保存取号结果
            result.element = new OauthResult(OperationType.LoginComplete, token, carrier);
        }
    }

}
