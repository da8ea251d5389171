/*
 * Builds the update endpoints from the API_BASE preference and sends POST requests to them with
 * OkHttp, delivering results through an UpdateListener. postRequest assembles headers and body,
 * choosing defaults by bit flags, then enqueues the call with a ResponseCallback; checkUpdate and
 * fetchGuide use it with UpdateResultCallback and SplashCallback as listeners. showLatestToast
 * posts to the main looper because the listeners run on OkHttp's threads.
 */
package app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import prefs.AppPrefsHolder;

public final class UpdateChecker {

    /**
     * Read once when the instance is created; the endpoint fields below are concatenated from it
     * at that moment, so a later change to baseUrl does not alter them.
     */
    public String baseUrl = AppPrefsHolder.getInstance().prefs.getString("API_BASE", "");
    public final String privacyUrl = baseUrl.concat("dsapi/ds-business/app/getPrivacyAgreement");
    public final String guideUrl = baseUrl.concat("dsapi/ds-business/app/guideList");
    public final String appPkgUrl = baseUrl.concat("dsapi/ds-business/appPkg/query");
    public final String appWebPkgUrl = baseUrl.concat("dsapi/ds-business/appWebPkg/query");

    // defaults 为默认参数掩码：对应位置位时使用默认请求头和空请求体
    public static void postRequest(UpdateChecker checker, String url, String appCode, String channel, String body,
            UpdateListener listener, int defaults) {
        String headerAppCode;
        // Without bit 2 the value stays null and the App-Code header is left out entirely.
        if ((defaults & 2) != 0) {
            headerAppCode = "YOUR_APP_CODE";
        } else {
            headerAppCode = null;
        }
        String headerChannel;
        if ((defaults & 4) != 0) {
            headerChannel = "ZX";
        } else {
            headerChannel = null;
        }
        // Bit 8 replaces the body with an empty string; without it the caller's body is sent as
        // given.
        if ((defaults & 8) != 0) {
            body = "";
        }
        Headers.Builder headersBuilder = new Headers.Builder();
        if (!TextUtils.isEmpty(headerAppCode)) {
            headersBuilder.add("App-Code", headerAppCode);
        }
        if (!TextUtils.isEmpty(headerChannel)) {
            headersBuilder.add("Source-Channel", headerChannel);
        }
        // With defaults 14 (2 + 4 + 8), as checkUpdate and fetchGuide pass, the request carries
        // both default headers and an empty JSON body.
        RequestBody requestBody = RequestBody.create(body, MediaType.parse("application/json"));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.method("POST", requestBody);
        requestBuilder.url(url);
        requestBuilder.headers(headersBuilder.build());
        Request request = requestBuilder.build();
        // A new client per request; enqueue returns at once, and the result arrives on OkHttp's
        // dispatcher thread through ResponseCallback.
        Call call = new OkHttpClient().newCall(request);
        ResponseCallback responseCallback = new ResponseCallback(listener);
        call.enqueue(responseCallback);
    }

    /**
     * 检查并处理APK包更新
     *
     * @param context 上下文对象，用于显示更新结果
     * @param showLatestToast 已是最新版本时是否提示
     */
    public final void checkUpdate(Context context, boolean showLatestToast) {
        // 构建请求URL，使用已定义的APK包更新查询端点
        String url = appPkgUrl;
        // 创建并发送POST请求
        postRequest(this, url, null, null, null, new UpdateResultCallback(context, this, showLatestToast), 14);
    }

    /**
     * Queries the guide endpoint; SplashCallback caches the answer and preloads its first image.
     */
    public final void fetchGuide(Context context) {
        // 构建请求URL，使用已定义的引导页查询端点
        String url = guideUrl;
        // 创建并发送POST请求
        postRequest(this, url, null, null, null, new SplashCallback(context), 14);
    }

    public final void showLatestToast(Context context, boolean showLatestToast) {
        if (showLatestToast) {
            // Posted to the main looper because this is reached from network callback threads,
            // where a toast cannot be shown directly.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "当前已为最新版本", Toast.LENGTH_LONG).show());
        }
    }

    public interface UpdateListener {
        void onSuccess(String response);

        void onFailure(Exception e);

    }

}
