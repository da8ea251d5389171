/*
 * Runs on a TaskExecutor to request the unified client config. It guards against overlapping
 * fetches with the handle's fetching flag, then builds and signs a request body and posts it to
 * the configured host. ConfigRequestCallback receives the reply.
 */
package app.auth.core;

public class ConfigFetchTask extends TaskExecutor.Task {
    public final RequestParams params;
    public final UmcConfigHandle configHandle;

    public ConfigFetchTask(UmcConfigHandle configHandle, RequestParams params) {
        this.configHandle = configHandle;
        this.params = params;
    }

    @Override // app.auth.core.TaskExecutor.Task
    public void run() {
        Logger2.info("UmcConfigHandle", "开始拉取配置..");
        UmcConfigHandle configHandle = this.configHandle;
        RequestParams params = this.params;
        if (configHandle.fetching) {
            Logger2.error("UmcConfigHandle", "正在获取配置中...");
            return;
        }
        // Set before sending and not cleared here, so each later run is skipped until other code
        // resets the flag on this handle.
        configHandle.fetching = true;
        LogReporter reporter = LogReporter.getInstance();
        ConfigRequestCallback callback = new ConfigRequestCallback(configHandle);
        ConfigRequestBody body = new ConfigRequestBody();
        body.version = "1.0";
        body.clientType = "Android";
        body.aid = CommonUtils.getPref("AID", "");
        body.type = "0";
        body.sdkVersion = "quick_login_android_5.9.6";
        body.appId = params.getString("appid", "");
        // request signature over the body fields
        body.sign = CommonUtils.digest(body.signContent("SIGN_KEY_PLACEHOLDER")).toLowerCase();
        // The host comes from the params' config, so the task posts to whichever server that
        // config names.
        ConfigInfo config = params.getConfig();
        String url = "https://" + config.host + "/client/uniConfig";
        reporter.send(new HttpRequest(url, body, "POST", params.getString("traceId", "")), callback, params);
    }
}
