/*
 * Static entry point of the SDK: loading the class loads the native InfosecMSSL library and
 * registers the JCE provider. The initialization methods store the app credentials, device ID and
 * network layer in static fields that the rest of the SDK reads. Initialization then attaches a
 * remote JSON log handler, resends log lines cached from earlier failed uploads on a background
 * thread, and posts an online registration whose result goes to the caller's listener. When that
 * post fails, a connectivity receiver is registered so that a later network change repeats the
 * online step. Most query methods build a new IMSAction on mContext per call and return its
 * answer.
 */
package cn.com.brivotia.mobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.com.brivotia.jce.provider.InfosecProvider;
import cn.com.brivotia.mobile.android.log.JSONFormatter;
import cn.com.brivotia.mobile.android.log.MAuthHandler;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Ims SDK 入口
 * 加载本地算法库 InfosecMSSL 并注册 JCE Provider
 */
@Keep
public class IMSSdk {
    /**
     * 未上传成功的日志缓存文件名
     */
    public static final String BACKUP_LOG_FILE_NAME = "IMSSDK_LOG_REMAINING.txt";
    public static final String IMSSDK_LOG_NAME = "IMSSDK_LOG";
    /**
     * 签名模块内部使用的Context
     */
    public static Context mContext;
    /**
     * 应用标识
     */
    public static String appIDentifier;
    /**
     * 应用密钥
     */
    public static String appSecretKey;
    /**
     * 错误码
     */
    @Keep
    public static int errCode;
    /**
     * 错误描述
     */
    @Keep
    public static String errMessage;
    /**
     * 网络层
     */
    public static NetworkInterface networkInterface;
    /**
     * 日志模块
     */
    public static Logger mLogger;
    /**
     * URL 中的应用名
     */
    public static String APP_NAME = "MAuthServer";
    /**
     * Set only once a connectivity receiver registration returned an intent; it stops later
     * failures from registering again.
     */
    private static boolean monitoringNetworkState = false;
    private static NetworkStateReceiver networkStateReceiver = null;
    /**
     * Device ID stored by initialization or setDeviceIdentifier and returned by
     * deviceIdentifier().
     */
    public static String mDeviceID;

    /**
     * 初始化本地库，传入设备标识
     */
    @Keep
    public static native boolean initializationNative(Context context, String s);

    /**
     * 设置打印 Logcat 日志
     *
     * @param enable 是否开启
     */
    @Keep
    public static native void enableOutputNative(boolean enable);

    /**
     * 获取本地库版本号
     */
    @Keep
    public static native String getVersionNative();


    static {
        /**
         * 算法库
         */
        System.loadLibrary("InfosecMSSL");
        // Security.insertProviderAt places the provider at the end of the list when fewer than 99
        // providers are installed, so providers already installed are searched before it.
        Security.insertProviderAt(new InfosecProvider(), 99);
    }

    /**
     * 是否强制更新
     */
    public static boolean isAppForceUpdate() {
        // Like the other accessors below, this builds a throwaway IMSAction on mContext as it
        // stands at call time; nothing is cached here.
        return new IMSAction(mContext).isAppForceUpdate();
    }

    /**
     * 是否是协同签名
     *
     * @return true 表示使用 协同签名
     */
    public static boolean isCollaborative() {
        return new IMSAction(mContext).isCollaborative();
    }

    /**
     * 是否是服务器端生成P10
     *
     * @return true 表示服务器端生成P10
     */
    public static boolean isGenP10ByServer() {
        return new IMSAction(mContext).isGenP10ByServer();
    }

    /**
     * 是否使用 SDK 自带的协同方案，而不是用户自定义协同方案
     *
     * @return true 表示 SDK 自带的协同方案
     */
    public static boolean isInfosecCollaborative() {
        return new IMSAction(mContext).isInfosecCollaborative();
    }

    /**
     * 是否为双证
     */
    public static boolean isPairedCert() {

        return new IMSAction(mContext).isPairedCert();
    }

    /**
     * 判断Token是否可用
     * 【同步】
     *
     * @return true or false
     */
    public static boolean isTokenAvailable() {

        return new IMSAction(mContext).isTokenAvailable();
    }

    /**
     * 是否支持 PDF 文件签名
     * 【同步】
     *
     * @return 是否支持 PDF 文件签名
     */
    public static boolean isPDFAvailable() {
        return new IMSAction(mContext).isPDFAvailable();
    }

    /**
     * 判断证书是否可用
     * 【同步】
     *
     * @return true or false
     */
    public static boolean isCertAvailable() {

        return new IMSAction(mContext).isCertAvailable();
    }

    /**
     * 是否可以进行数字签名
     * 【同步】
     */
    public static boolean isSignAvailable() {
        return new IMSAction(mContext).isSignAvailable();

    }

    /**
     * 是否为服务器端 PDF 签名模式
     */
    public static boolean isServerPDFMode() {
        return new IMSAction(mContext).isServerPDFMode();
    }

    /**
     * 设置设备标识并初始化本地库
     *
     * @param context
     * @param s
     */
    public static void setDeviceIdentifier(Context context, String s) {
        // The ID is stored before the native initializer runs, so deviceIdentifier() returns it
        // whatever initializationNative reports.
        mDeviceID = s;
        initializationNative(context, mDeviceID);
    }

    /**
     * 二维码过期时间，单位毫秒
     */
    public static int getQRCodeExpireMillSeconds() {

        return new IMSAction(mContext).getQRCodeExpireMillSeconds();
    }

    /**
     * 二维码登录优先级
     */
    public static int getQRLoginPriority() {
        return new IMSAction(mContext).getQRLoginPriority();
    }

    /**
     * 签章图片大小
     */
    public static int getSealerImageSize() {
        return new IMSAction(mContext).getSealerImageSize();
    }

    /**
     * 签名码过期时间，单位毫秒
     */
    public static int getSignCodeExpireMillSeconds() {
        return new IMSAction(mContext).getSignCodeExpireMillSeconds();
    }

    /**
     * 设备标识
     */
    public static String deviceIdentifier() {
        return mDeviceID;
    }

    /**
     * 当前设备名称
     */
    public static String deviceName() {
        return IMSAction.deviceName();
    }

    /**
     * 设置打印日志
     */
    public static void enableLog(boolean logEnable) {
        enableOutputNative(logEnable);
    }

    /**
     * 认证模块版本号
     */
    public static String version() {
        return "3.0.12.0".concat(":").concat(getVersionNative());
    }

    /**
     * 使用默认网络层 IMSDefaultNetworkImpl 初始化
     *
     * @param context      上下文
     * @param ipOrHostName IMS 服务器IP地址、域名
     * @param port         IMS 服务器端口
     * @param app          应用标识
     * @param appKey       应用密钥
     * @param deviceID     设备标识
     * @param listener     初始化结果监听
     */
    public static void initialization(Context context, String ipOrHostName, String port,
                                      String app, String appKey, String deviceID, final Result.ResultListener listener) {
        // Only the host is checked here; an empty host reports IE1013 to the listener without
        // building the default network layer, so listener must not be null.
        if (TextUtils.isEmpty(ipOrHostName)) {
            listener.handleResult(new Result("IE1013"));
            return;
        }
        IMSDefaultNetworkImpl networkInterface = new IMSDefaultNetworkImpl(context, ipOrHostName, port);
        initialization(context, networkInterface, app, appKey, deviceID, listener);
    }

    /**
     * 使用自定义网络层初始化
     *
     * @param context          上下文
     * @param networkInterface IMS 自定义网络层
     * @param app              应用标识
     * @param appKey           应用密钥
     * @param deviceID         设备标识
     * @param listener         初始化结果监听
     */
    public static void initialization(Context context, NetworkInterface networkInterface,
                                      String app, String appKey, String deviceID, final Result.ResultListener listener) {
        // The app ID and key are stored before the device ID check, so they stay set even when
        // IE1013 is returned.
        appIDentifier = app;
        appSecretKey = appKey;
        if (TextUtils.isEmpty(deviceID)) {
            listener.handleResult(new Result("IE1013"));
            return;
        }
        IMSAction action = new IMSAction(context);
        action.initNative(deviceID);
        action.initLogger();
        mDeviceID = deviceID;
        // networkInterface is assigned before uploadRemainingLogs, whose background thread resends
        // through transferLogRecord and needs it.
        IMSSdk.networkInterface = networkInterface;
        // 设置日志 handler 把日志发送到远程，json格式
        MAuthHandler authHandler = new MAuthHandler();
        authHandler.setFormatter(new JSONFormatter());
        mLogger.addHandler(authHandler);
        //上传未上传的日志
        uploadRemainingLogs();
        //初始化SDK
        initializationOnLine(context, action, listener);
    }

    private static void initializationOnLine(Context context, final IMSAction action, final Result.ResultListener listener) {
        // The registration parameters come from initOnLineBegin, and initOnLineFinal on the same
        // IMSAction interprets the filtered reply, so both halves see one instance.
        final Map<String, String> params = action.initOnLineBegin();
        networkInterface.httpPost("/" + APP_NAME + "/mobile/register", params,
                new NetworkInterface.NetworkCallback<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject decode) {
                        decode = super.decodeFilter(decode);
                        listener.handleResult(action.initOnLineFinal(decode));
                    }

                    @Override
                    public void onFailed(String message) {
                        Result result = new Result("IE1019", message);
                        listener.handleResult(result);
                        // 监听网络状态变化后重新尝试初始化
                        if (null == networkStateReceiver) {
                            networkStateReceiver = new NetworkStateReceiver();
                        }
                        if (!monitoringNetworkState) {
                            IntentFilter filter = new IntentFilter();
                            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                            // registerReceiver returns the current sticky connectivity intent or
                            // null; the flag is set only when an intent came back, so a null
                            // return lets the next failure try registering again.
                            Intent intent = context.registerReceiver(networkStateReceiver, filter);
                            monitoringNetworkState = null != intent;
                        }
                        mLogger.log(Level.SEVERE, "SDK初始化失败:".concat(message));
                    }
                });
    }

    /**
     * 发送日志到远程，失败时写入本地缓存文件
     *
     * @param logString
     */
    public static void transferLogRecord(final String logString) {
        // The log line is sent as the single "data" field to /MAuthServer/log/uploadLog when
        // APP_NAME keeps its default.
        Map<String, String> params = new HashMap<>();
        params.put("data", logString);
        networkInterface.httpPost("/" + IMSSdk.APP_NAME + "/log/uploadLog", params,
                new NetworkInterface.NetworkCallback<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject decode) {
                        super.decodeFilter(decode);
                    }

                    @Override
                    public void onFailed(String message) {
                        try {
                            // On failure the line is appended with CRLF to the cache file, which
                            // is created if needed; uploadRemainingLogs resends these lines on the
                            // next initialization.
                            File logFile = new File(mContext.getCacheDir(), BACKUP_LOG_FILE_NAME);
                            if (!logFile.exists()) logFile.createNewFile();
                            FileWriter writer = new FileWriter(logFile, true);
                            writer.write(logString);
                            writer.write("\r\n");
                            writer.flush();
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private static void uploadRemainingLogs() {
        // Runs off the calling thread because it does file reads and deletion.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    List<String> remaining = new ArrayList<>();
                    File logFile = new File(mContext.getCacheDir(), BACKUP_LOG_FILE_NAME);
                    if (!logFile.exists()) return;
                    BufferedReader reader = new BufferedReader(new FileReader(logFile));
                    String line;
                    // Reading stops at end of file or at the first empty line, since
                    // TextUtils.isEmpty is true for both null and "".
                    while (!(TextUtils.isEmpty(line = reader.readLine()))) {
                        remaining.add(line);
                    }
                    reader.close();
                    // The file is deleted before resending, so lines that fail again are appended
                    // by transferLogRecord to a fresh file instead of being read twice.
                    logFile.delete();
                    for (String reu : remaining) {
                        transferLogRecord(reu);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 网络层通信超时时间
     *
     * @param target 超时时间
     */
    @Keep
    public static void setNetworkTimeout(int target) {
        // Must be called after initialization has set networkInterface.
        networkInterface.setTimeout(target);
    }

    /**
     * 是否支持客户端注册
     */
    public static boolean clientRegistEnable() {
        return new IMSAction(mContext).clientRegistEnable();
    }

    /**
     * 网络状态监听
     */
    public static final class NetworkStateReceiver extends BroadcastReceiver {

        /**
         * The constructor is private, so only IMSSdk creates the receiver, in
         * initializationOnLine.
         */
        private NetworkStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored.
            if (!TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) return;
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == connectivityManager) return;
            // The retry reports to this no-op listener, so a result from a network-triggered retry
            // never reaches the listener given to initialization.
            final Result.ResultListener resultListener = new Result.ResultListener() {
                @Override
                public void handleResult(Result result) {
                }
            };
            // From API 23 getActiveNetwork is used, earlier versions use getActiveNetworkInfo;
            // either way the retry runs only when some network is active, so an event with no
            // active network does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network info = connectivityManager.getActiveNetwork();
                if (null == info) return;
            } else {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (null == info) return;
            }
            IMSAction imsAction = new IMSAction(mContext);
            // Each qualifying broadcast starts a new registration with a fresh IMSAction on
            // mContext. If it fails again, onFailed reports to the no-op listener and registers no
            // second receiver once monitoring is on.
            initializationOnLine(mContext, imsAction, resultListener);
        }
    }
}
