/*
 * Sends a JSON log as a POST to the server's /log/logReport endpoint through a two-link
 * interceptor chain. reportLog wraps the log in a body plus a header holding a new message id, the
 * system time, version "2.0", the appid and a lowercase digest signature. It takes the HTTPS host
 * from the request's ServerConfig and hands the request to send. send links a ChainInterceptor to
 * a NetworkInterceptor, stamps the start time, and runs the chain with a ReportCallback that
 * forwards the parsed result to the caller.
 */
package app.auth.core;

import android.os.SystemClock;

import org.json.JSONObject;

public class LogReporter {

    public static LogReporter instance;

    /**
     * 上报日志
     */
    public void reportLog(JSONObject log, RequestParams requestParams, ResultCallback callback) {
        LogReport logReport = new LogReport();
        LogReport.LogBody body = new LogReport.LogBody();
        LogReport.LogHeader header = new LogReport.LogHeader();

        header.msgId = ReportHelper.newMsgId();
        header.systemTime = CommonUtils.getSystemTime();
        header.version = "2.0";
        header.appId = requestParams.getString("appid", "");
        String signContent = header.buildSignContent("");
        header.sign = CommonUtils.digest(signContent).toLowerCase();

        body.log = log;
        logReport.body = body;
        logReport.header = header;

        final ServerConfig serverConfig = requestParams.getServerConfig();

        String url = "https://" + serverConfig.host + "/log/logReport";

        HttpRequest request = new HttpRequest(url, logReport, "POST", requestParams.getString("traceId", ""));
        send(request, callback, requestParams);
    }

    public final void send(HttpRequest request, ResultCallback resultCallback, RequestParams requestParams) {
        RequestChain requestChain = new RequestChain();
        ChainInterceptor chainInterceptor = new ChainInterceptor();
        NetworkInterceptor networkInterceptor = new NetworkInterceptor();
        requestChain.head = chainInterceptor;
        chainInterceptor.next = networkInterceptor;
        // elapsedRealtime is monotonic, and ReportCallback.recordElapsed subtracts this same clock
        // to get the request duration in milliseconds.
        request.startTime = SystemClock.elapsedRealtime();
        ReportCallback callback = new ReportCallback(request, requestParams, resultCallback);
        requestChain.execute(request, callback, requestParams);
    }

    public static LogReporter getInstance() {
        if (instance == null) {
            synchronized (LogReporter.class) {
                if (instance == null) {
                    instance = new LogReporter();
                }
            }
        }
        return instance;
    }
}
