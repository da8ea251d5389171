/*
 * Stand-in for RichAuth, the one-click (carrier number) sign-in service. Its work passes through the app's
 * app.auth.core pieces, which are that service's internals:
 * - init POSTs initialize to the rapid-auth server (nvs.im.tencent.cn) through JsonObjectRequest and
 *   InitResponseListener, and keeps the app's settings at each carrier.
 * - The carrier is the device: this stand-in asks the host's TelephonyManager (SIM operator and line number,
 *   READ_PHONE_STATE) and network, and answers as a carrier SDK does (103000 with the masked number or an
 *   access code; 200005 without the permission, 200022 offline, 200010 without a SIM). Each answer reaches
 *   the request's ServiceRegistry entry (PreLoginResultHandler, TokenResultHandler) through
 *   TimeoutResultHandler or AuthRedirectCallback, which starts the auth page (com.cmic.gen.sdk.view.
 *   GenLoginAuthActivity) when the page's number is there.
 * - The auth page is laid out from the UIConfigBuild, through AuthPageConfig (LoginManager's auth client):
 *   the app's content view, the masked number, the agreement box and text (protocol links open
 *   ProtocolDialogs through DialogClickSpan, DialogLinkSpan and ProtocolClickSpan), the login button.
 * - Its login button gets an access code from the carrier and TokenFetcher trades it for the token at the
 *   rapid-auth server; the TokenCallback hears start, token (or failure) and complete.
 * The request queue sends the rapid-auth host's requests to `server` (the stub.RapidAuthServer's base URL);
 * requests to any host other than 127.0.0.1 fail as offline.
 */
package com.rich.oauth.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.callback.TokenResultCallback;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.RichLogUtil;
import com.rich.oauth.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.auth.core.AuthPageConfig;
import app.auth.core.AuthRedirectCallback;
import app.auth.core.AuthResultCallback;
import app.auth.core.CheckedChangeCallbackAdapter;
import app.auth.core.DialogClickSpan;
import app.auth.core.DialogLinkSpan;
import app.auth.core.NetworkResponse;
import app.auth.core.InitResponse;
import app.auth.core.InitResponseListener;
import app.auth.core.JsonObjectRequest;
import app.auth.core.LoginManager;
import app.auth.core.PreLoginResultHandler;
import app.auth.core.ProtocolClickSpan;
import app.auth.core.ProtocolDialog;
import app.auth.core.Request;
import app.auth.core.RequestException;
import app.auth.core.RequestParams;
import app.auth.core.RequestTimer;
import app.auth.core.SdkConfig;
import app.auth.core.ServiceEntry;
import app.auth.core.ServiceRegistry;
import app.auth.core.TimeoutResultHandler;
import app.auth.core.TokenFetcher;
import app.auth.core.TokenResultHandler;

public class RichAuth {
    private static final String HOST = "https://nvs.im.tencent.cn";
    /** The base URL the rapid-auth host's requests go to (stub.RapidAuthServer's); null: they fail as offline. */
    public static volatile String server;
    private static final RichAuth INSTANCE = new RichAuth();
    /** Operator type ("1" China Mobile, "2" China Unicom, "3" China Telecom) by SIM operator code. */
    private static final Map<String, String> OPERATORS = new HashMap<>();
    private static final String[] TERMS = {"中国移动认证服务条款", "中国联通认证服务条款", "天翼账号服务与隐私协议"};

    static {
        for (String code : new String[]{"46000", "46002", "46004", "46007", "46008"}) OPERATORS.put(code, "1");
        for (String code : new String[]{"46001", "46006", "46009"}) OPERATORS.put(code, "2");
        for (String code : new String[]{"46003", "46005", "46011"}) OPERATORS.put(code, "3");
    }

    private final RequestQueue queue = new RequestQueue();
    private String appId;
    private List<InitResponse.AppInfo2> carriers;
    private int overTime = 8000;
    private String operator;
    private TokenCallback tokenCallback;
    private UIConfigBuild ui;
    private Model model;
    private Activity page;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public RequestQueue getRequestQueue() {
        return queue;
    }

    public void setDebugMode(boolean debug) {
        RichLogUtil.debug = debug;
    }

    public void setOverTime(int millis) {
        overTime = millis;
    }

    public void init(Context context, String appId, InitCallback callback) {
        this.appId = appId;
        carriers = null;
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("appId", appId);
        fields.put("systemType", "2");
        fields.put("timeStamp", TimeUtil.getTime());
        JSONObject body = new JSONObject(fields);
        put(body, "sign", MD5Utils.getDigest(fields, appId, "utf-8"));
        queue.add(new JsonObjectRequest(HOST + "/v5/rapidauth/initialize?sdkappid=" + appId, body,
                new InitResponseListener(new SdkConfig(appId), new InitResultCallback() {
                    @Override
                    public void initResultSuccess(InitResponse response) {
                        carriers = response.info;
                        callback.onInitSuccess();
                    }

                    @Override
                    public void initFailure(String error) {
                        callback.onInitFailure(error);
                    }
                }), error -> callback.onInitFailure(JsonBuildUtil.getJsonString(81010, "网络异常，初始化失败"))));
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        if (carriers == null) {
            callback.onPreLoginFailure(JsonBuildUtil.getJsonString(50001, "初始化未完成，请稍后再试"));
            return;
        }
        LoginManager manager = LoginManager.getInstance(activity.getApplicationContext());
        RequestParams params = trace(new PreLoginResultHandler(new Model(callback, null)));
        JSONObject answer = carrier(activity, false);
        new TimeoutResultHandler(manager, timeout(manager, params)).onData(answer.optString("resultCode"), answer.optString("resultDesc"), params, answer);
    }

    public void login(Activity activity, TokenCallback callback, UIConfigBuild config) {
        tokenCallback = callback;
        ui = config;
        if (operator == null) {
            callback.onTokenFailureResult(JsonBuildUtil.getJsonString(60002, "未预登录，请先预登录"));
            return;
        }
        model = new Model(null, callback);
        LoginManager manager = LoginManager.getInstance(activity.getApplicationContext());
        manager.authClient = pageConfig(activity, config, model);
        RequestParams params = trace(new TokenResultHandler(model));
        JSONObject answer = carrier(activity, false);
        params.putString("securityphone", answer.optString("securityphone"));
        new AuthRedirectCallback(manager, timeout(manager, params)).onData(answer.optString("resultCode"), answer.optString("resultDesc"), params, answer);
    }

    public void closeOauthPage() {
        if (page != null) page.finish();
        page = null;
        tokenCallback = null;
        ui = null;
    }

    /** A new trace for the request, registered for the handler of its answer. */
    private static RequestParams trace(AuthResultCallback handler) {
        RequestParams params = new RequestParams();
        params.putString("traceId", UUID.randomUUID().toString());
        ServiceRegistry.services.put(params.getString("traceId", ""), new ServiceEntry(handler));
        return params;
    }

    private RequestTimer.TimeoutTask timeout(RequestTimer timer, RequestParams params) {
        RequestTimer.TimeoutTask task = new RequestTimer.TimeoutTask(timer, params);
        timer.handler.postDelayed(task, overTime);
        return task;
    }

    /** The SIM's carrier answer: the masked number, or (login) an access code for this device's number. */
    private static JSONObject carrier(Context context, boolean login) {
        // Reads the number off the SIM and accepts any connected network; carrier SDKs get the
        // masked number from the carrier's gateway over mobile data, so a SIM that stores no line
        // number fails here with 200010 where a carrier would answer.
        JSONObject answer = new JSONObject();
        TelephonyManager phone = context.getSystemService(TelephonyManager.class);
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        String operator = OPERATORS.get(phone.getSimOperator());
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return put(put(answer, "resultCode", "200005"), "resultDesc", "READ_PHONE_STATE denied");
        } else if (network == null || !network.isConnected()) {
            return put(put(answer, "resultCode", "200022"), "resultDesc", "offline");
        }
        String number = phone.getLine1Number();
        if (operator == null || TextUtils.isEmpty(number) || number.length() < 11) {
            return put(put(answer, "resultCode", "200010"), "resultDesc", "无法识别sim卡或没有sim卡");
        }
        number = number.substring(number.length() - 11);
        put(put(answer, "resultCode", "103000"), "operatortype", operator);
        // The access code is a random value made here; a carrier's gateway issues it for the
        // number it sees on the mobile connection.
        return login ? put(answer, "token", UUID.randomUUID().toString().replace("-", ""))
                : put(answer, "securityphone", number.substring(0, 3) + "****" + number.substring(7));
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AuthPageConfig pageConfig(Context context, UIConfigBuild ui, Model model) {
        AuthPageConfig.AuthPageBuilder page = new AuthPageConfig.AuthPageBuilder();
        page.customView = ui.contentView;
        page.statusBarColor = ui.statusBarColor;
        page.numberTop = ui.numberOffsetY;
        page.numberTextSize = ui.numberSize;
        page.buttonText = ui.loginBtnText;
        page.buttonTextColor = ui.loginBtnTextColor;
        if (ui.loginBtnBg != 0) page.buttonBackground = context.getResources().getResourceEntryName(ui.loginBtnBg);
        page.buttonMarginTop = ui.loginBtnOffsetY;
        page.buttonHeight = ui.loginBtnHeight;
        page.buttonWidth = ui.loginBtnWidth;
        page.buttonMarginRight = ui.loginBtnMarginRight;
        page.checkboxChecked = ui.protocolSelected;
        page.checkboxMarginTop = ui.privacyOffsetY;
        page.checkboxWidth = ui.checkBoxWidth;
        page.checkboxHeight = ui.checkBoxHeight;
        page.agreementText = ui.checkTipText;
        page.privacyAgreementText = ui.privacyText;
        page.privacyTextSize = ui.privacyTextSize;
        page.privacyColor = ui.privacyBaseColor;
        page.privacyLinkColor = ui.privacyColor;
        page.agreementMarginLeft = ui.privacyMarginLeft;
        page.agreementMarginRight = ui.privacyMarginRight;
        page.languageType = ui.languageType;
        page.authResultHandler = new CheckedChangeCallbackAdapter(model);
        return new AuthPageConfig(page);
    }

    /** Lays out the auth page GenLoginAuthActivity shows for a trace that AuthRedirectCallback opened it for. */
    public void showPage(Activity activity, String traceId) {
        RequestParams params = traceId == null ? null : (RequestParams) ServiceRegistry.pendingServices.remove(traceId);
        if (params == null || ui == null) {
            activity.finish();
            return;
        }
        page = activity;
        UIConfigBuild ui = this.ui;
        AuthPageConfig c = LoginManager.getInstance(activity.getApplicationContext()).getAuthClient();
        activity.getWindow().setStatusBarColor(c.statusBarColor);
        if (ui.lightStatusBar) activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        FrameLayout root = new FrameLayout(activity);
        root.setFitsSystemWindows(ui.fitsSystemWindows);
        if (c.customView != null) {
            if (c.customView.getParent() != null) ((ViewGroup) c.customView.getParent()).removeView(c.customView);
            root.addView(c.customView);
        }
        TextView number = new TextView(activity);
        number.setText(params.getString("securityphone", ""));
        number.setTextColor(ui.numberColor);
        number.setTextSize(c.numberTextSize);
        number.setTypeface(ui.numberBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        root.addView(number, at(activity, -2, 0, c.numberTop, 0, 0, Gravity.CENTER_HORIZONTAL));

        LinearLayout agreement = new LinearLayout(activity);
        agreement.setBaselineAligned(false);
        CheckBox box = new CheckBox(activity);
        box.setChecked(c.checkboxChecked);
        box.setOnCheckedChangeListener((view, checked) -> c.authResultHandler.onCheckedChanged(checked));
        agreement.addView(box, new LinearLayout.LayoutParams(dp(activity, c.checkboxWidth) * 2, dp(activity, c.checkboxHeight) * 2));
        agreement.addView(privacy(activity, ui, c), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(agreement, at(activity, -1, 0, c.checkboxMarginTop, c.agreementMarginLeft, c.agreementMarginRight, Gravity.TOP));

        Button login = new Button(activity);
        login.setText(c.buttonText);
        login.setTextColor(c.buttonTextColor);
        login.setTextSize(ui.loginBtnTextSize);
        login.setTypeface(ui.loginBtnTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        int background = activity.getResources().getIdentifier(c.buttonBackground, "drawable", activity.getPackageName());
        if (background != 0) login.setBackgroundResource(background);
        login.setOnClickListener(v -> loginClick(activity, params, c, box.isChecked()));
        root.addView(login, at(activity, -1, c.buttonHeight, c.buttonMarginTop, ui.loginBtnMarginLeft, c.buttonMarginRight, Gravity.TOP));
        activity.setContentView(root);
        if (tokenCallback != null) tokenCallback.onAuthLoginListener(activity);
    }

    /** The agreement text: the carrier's terms at the $$...$$ mark and the app's protocols as links. */
    private TextView privacy(Activity activity, UIConfigBuild ui, AuthPageConfig c) {
        List<String[]> links = new ArrayList<>();
        links.add(new String[]{"《" + TERMS[Integer.parseInt(operator) - 1] + "》", null});
        String text = c.privacyAgreementText.replaceAll("\\$\\$.*?\\$\\$", Matcher.quoteReplacement(links.get(0)[0]));
        for (String[] protocol : ui.protocols) {
            String shown = ui.bookSymbol ? "《" + protocol[0] + "》" : protocol[0];
            text = text.replaceFirst(Pattern.quote(protocol[0]), Matcher.quoteReplacement(shown));
            links.add(new String[]{shown, protocol[1]});
        }
        ArrayList<ProtocolDialog> dialogs = new ArrayList<>();
        for (String[] link : links) {
            dialogs.add(new ProtocolDialog(activity, link[0], link[1], ui.navBgColor, ui.navTextColor, ui.navTextSize, ui.navBackLayout));
        }
        SpannableString shown = new SpannableString(text);
        for (int i = 0; i < links.size(); i++) {
            int start = text.indexOf(links.get(i)[0]);
            if (start < 0) continue;
            ClickableSpan span = i == 2 ? new DialogLinkSpan(activity, dialogs)
                    : i == 3 ? new ProtocolClickSpan(activity, dialogs) : new DialogClickSpan(activity, dialogs.get(i));
            shown.setSpan(span, start, start + links.get(i)[0].length(), 0);
        }
        TextView view = new TextView(activity);
        view.setText(shown);
        view.setTextColor(c.privacyColor);
        view.setTextSize(c.privacyTextSize);
        view.setGravity(ui.gravityCenter ? Gravity.CENTER : Gravity.START);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    private void loginClick(Activity activity, RequestParams params, AuthPageConfig c, boolean checked) {
        if (!checked) {
            if (ui != null && ui.unCheckWay == AuthConstants.AUTHUNCHECKWAY_TOAST) Toast.makeText(activity, c.getAgreementText(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (tokenCallback == null) return;
        model.clicked = activity;
        tokenCallback.onLoginClickStart(activity, put(new JSONObject(), "operatortype", operator));
        LoginManager manager = LoginManager.getInstance(activity.getApplicationContext());
        ServiceRegistry.services.put(params.getString("traceId", ""), new ServiceEntry(new TokenResultHandler(model)));
        JSONObject answer = carrier(activity, true);
        new TimeoutResultHandler(manager, timeout(manager, params)).onData(answer.optString("resultCode"), answer.optString("resultDesc"), params, answer);
    }

    /** Back on the auth page. */
    public void pressBack(Activity activity) {
        if (tokenCallback != null) tokenCallback.onPressBackListener(activity);
        closeOauthPage();
        activity.finish();
    }

    private static FrameLayout.LayoutParams at(Context context, int width, int heightDp, int topDp, int leftDp, int rightDp, int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, heightDp == 0 ? -2 : dp(context, heightDp), gravity);
        params.setMargins(dp(context, leftDp), dp(context, topDp), dp(context, rightDp), 0);
        return params;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The carriers' answers, to the app's callbacks. */
    private final class Model implements ModelCallback {
        final PreLoginCallback preLogin;
        final TokenCallback token;
        Activity clicked;

        Model(PreLoginCallback preLogin, TokenCallback token) {
            this.preLogin = preLogin;
            this.token = token;
        }

        @Override
        public void onPreLoginSuccessResult(String json, int source) {
            try {
                operator = new JSONObject(json).getString("operatortype");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            preLogin.onPreLoginSuccess();
        }

        @Override
        public void onPreLoginFailuresResult(String error, int source) {
            operator = null;
            preLogin.onPreLoginFailure(error);
        }

        /** The carrier's access code: the rapid-auth server trades it for the token. */
        @Override
        public void onSuccessResult(String json, int source) {
            String appKey = null;
            for (InitResponse.AppInfo2 app : carriers) if (String.valueOf(app.serviceType).equals(operator)) appKey = app.appSecret;
            String accessCode;
            try {
                accessCode = new JSONObject(json).getString("token");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            String carrier = operator;
            new TokenFetcher().requestToken(appId, appKey, accessCode, carrier, new TokenResultCallback() {
                @Override
                public void getTokenSuccess(String token) {
                    if (current()) Model.this.token.onTokenSuccessResult(token, carrier);
                    complete();
                }

                @Override
                public void getTokenFailure(String error) {
                    onFailureResult(error, 2);
                }
            });
        }

        @Override
        public void onFailureResult(String error, int source) {
            if (current()) token.onTokenFailureResult(error);
            complete();
        }

        @Override
        public void onCheckedChangeListener(boolean checked) {
            if (current()) token.onCheckboxCheckedChange(checked);
        }

        @Override
        public void onGetAccessCodeSuccessResult(String accessCode, int source) {
            // Number certification is no part of this stand-in.
        }

        @Override
        public void onGetAccessCodeFailureResult(String error, int source) {
        }

        /** Still the login the app waits for (not closed). */
        private boolean current() {
            return token != null && token == tokenCallback;
        }

        private void complete() {
            if (clicked == null || !current()) return;
            token.onLoginClickComplete(clicked, put(new JSONObject(), "operatortype", operator));
            if (ui != null && ui.autoClose) closeOauthPage();
        }
    }

    /** Sends requests on a background thread, retrying as each one's RetryPolicy says; answers on the main thread. */
    public static final class RequestQueue {
        private final ExecutorService executor = Executors.newCachedThreadPool();
        private final Handler main = new Handler(Looper.getMainLooper());

        public void add(Request request) {
            executor.execute(() -> {
                RequestException failure = null;
                int timeout = request.retryPolicy.timeoutMs;
                for (int attempt = 0; attempt <= request.retryPolicy.maxRetries; attempt++, timeout *= 1 + request.retryPolicy.backoff) {
                    try {
                        NetworkResponse answer = send(request, timeout);
                        main.post(() -> request.deliver(request.parseResponse(answer)));
                        return;
                    } catch (RequestException e) {
                        failure = e;
                        if (e.response != null) break;
                    }
                }
                RequestException error = failure;
                main.post(() -> request.errorListener.onError(error));
            });
        }

        private static NetworkResponse send(Request request, int timeout) throws RequestException {
            String target = request.url.startsWith(HOST) ? server == null ? null : server + request.url.substring(HOST.length()) : request.url;
            try {
                URL url = target == null ? null : new URL(target);
                if (url == null || !"127.0.0.1".equals(url.getHost()) && !"localhost".equals(url.getHost())) {
                    throw new RequestException(new IOException("unreachable: " + request.url));
                }
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setRequestMethod(request.method == 1 ? "POST" : "GET");
                for (Object header : request.getHeaders().entrySet()) {
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) header;
                    connection.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) data.write(buffer, 0, n);
                }
                Map<String, String> headers = new HashMap<>();
                for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                    if (e.getKey() != null && !e.getValue().isEmpty()) headers.put(e.getKey(), e.getValue().get(0));
                }
                NetworkResponse answer = new NetworkResponse(status, data.toByteArray(), headers);
                if (status >= 300) throw new RequestException(answer);
                return answer;
            } catch (IOException e) {
                throw new RequestException(e);
            }
        }
    }
}
