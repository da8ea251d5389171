/*
 * Handles the web offline-package query: it parses the response, takes the higher of the stored
 * web_version and interface_version as the current version, and chooses between a forced and a
 * silent download of the newest package. When a newer package exists it saves its id as
 * interface_version and enqueues an OkHttp download handled by UpdateDownloadCallback, flagged
 * true for forced and false for silent. Progress goes out as ProgressInfo on the "update_event"
 * EventBus channel; a network failure, a non-"0" code and any exception all post a FINISH event
 * with a download-failed message.
 */
package app.update;

import android.util.Log;
import android.content.Context;

import com.braratra.cjhx.bean.ProgressInfo;
import com.braratra.cjhx.bean.UpdateStatus;
import com.braratra.cjhx.bean.WebResultData;
import com.braratra.cjhx.bean.WebVersionInfo;

import event.EventBus;

import prefs.AppPrefsHolder;

import logging.Logger2;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import json.JsonParser;

public final class WebUpdateCallback implements UpdateChecker.UpdateListener {

    public final Context context;

    public WebUpdateCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Exception e) {
        // A failed query ends the flow with the same FINISH event as a bad response, so listeners
        // see one failure signal.
        EventBus.INSTANCE.post("update_event", new ProgressInfo(0, UpdateStatus.FINISH, "下载失败"));
    }

    @Override
    public void onSuccess(String response) {
        try {
            // 解析JSON响应为WebResultData
            WebResultData resultData = JsonParser.getInstance().fromJson(response, WebResultData.class);
            // A null parse result throws here and reaches the catch, which posts the same failure
            // event.
            if (!"0".equals(resultData.getCode())) {
                // 状态码错误，发布错误事件并返回
                EventBus.INSTANCE.post("update_event", new ProgressInfo(0, UpdateStatus.FINISH, "下载失败"));
                return;
            }

            // 获取当前Web版本和接口版本中的较大值（设置默认值-1）
            int webVersion = AppPrefsHolder.getInstance().prefs.getInt("web_version", -1);
            // Both default to -1, so when nothing is stored any package id of 0 or more counts as
            // newer.
            int interfaceVersion = AppPrefsHolder.getInstance().prefs.getInt("interface_version", -1);
            int currentVersion = webVersion;
            // Example: web_version 5 and interface_version 7 give a current version of 7; with
            // neither stored it is -1.
            if (webVersion < interfaceVersion) {
                currentVersion = interfaceVersion;
            }

            WebVersionInfo newestInfo = resultData.getResult().getNewestAppWebPkg();
            boolean force;
            // Silent only when the required minimum id is at or below the current version and
            // updateStatus is not "0"; e.g. current 7, compel 6, status "1" gives silent, while
            // compel 8 or status "0" gives forced.
            if (Integer.parseInt(resultData.getResult().getCompelAppWebPkg().getId()) <= currentVersion && !"0".equals(newestInfo.getUpdateStatus())) {
                force = false;
            } else {
                force = true;
            }

            // 检查新版本是否比当前版本新
            if (Integer.parseInt(newestInfo.getId()) > currentVersion) {
                // 保存新的接口版本号
                AppPrefsHolder prefsHolder = AppPrefsHolder.getInstance();
                // Saved before the download is enqueued, so later queries take this id as the
                // current version whether or not the download finishes.
                int newVersion = Integer.parseInt(newestInfo.getId());
                prefsHolder.prefs.edit().putInt("interface_version", newVersion).apply();

                // The forced and silent paths differ only in the event status posted and the
                // boolean passed to UpdateDownloadCallback.
                if (force) {
                    // 强制更新模式
                    Logger2 logger = Logger2.INSTANCE;
                    // The log line is the "=>>>" marker followed by the mode text, logged at INFO
                    // with no tag.
                    StringBuilder message = new StringBuilder();
                    message.append("");
                    message.append("=>>>");
                    message.append("离线包强制更新");
                    logger.log(Log.INFO, null, message.toString(), new Object[0]);

                    // 发布强制更新开始事件
                    EventBus.INSTANCE.post("update_event", new ProgressInfo(0, UpdateStatus.FORCE_START, "开始下载"));

                    // 下载离线包
                    String downUrl = newestInfo.getPkgUrl();
                    // With no URL, nothing is downloaded and no further event is posted after the
                    // start event.
                    if (downUrl != null) {
                        Context context = this.context;
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(downUrl);
                        Request request = requestBuilder.build();
                        // A plain GET on a new client; the package bytes are handled by
                        // UpdateDownloadCallback on OkHttp's thread.
                        Call call = new OkHttpClient().newCall(request);
                        UpdateDownloadCallback downloadCallback = new UpdateDownloadCallback(context, downUrl, true);
                        call.enqueue(downloadCallback);
                    }
                } else {
                    // 静默更新模式
                    Logger2 logger = Logger2.INSTANCE;
                    StringBuilder message = new StringBuilder();
                    message.append("");
                    message.append("=>>>");
                    message.append("离线包静默更新");
                    logger.log(Log.INFO, null, message.toString(), new Object[0]);

                    // 发布开始下载事件
                    EventBus.INSTANCE.post("update_event", new ProgressInfo(0, UpdateStatus.FINISH, "开始下载"));

                    // 下载离线包（静默模式）
                    String downUrl = newestInfo.getPkgUrl();
                    if (downUrl != null) {
                        Context context = this.context;
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(downUrl);
                        Request request = requestBuilder.build();
                        Call call = new OkHttpClient().newCall(request);
                        UpdateDownloadCallback downloadCallback = new UpdateDownloadCallback(context, downUrl, false);
                        call.enqueue(downloadCallback);
                    }
                }
            } else {
                // 已是最新版本，发布完成事件
                Logger2 logger = Logger2.INSTANCE;
                StringBuilder message = new StringBuilder();
                message.append("");
                message.append("=>>>");
                message.append("离线包无需更新");
                logger.log(Log.INFO, null, message.toString(), new Object[0]);
                // The FINISH status tells listeners that no download follows.
                EventBus.INSTANCE.post("update_event", new ProgressInfo(0, UpdateStatus.FINISH, "已安装最新版本"));
            }
        } catch (Exception e) {
            // 异常处理，发布下载失败事件
            EventBus.INSTANCE.post("update_event", new ProgressInfo(0, UpdateStatus.FINISH, "下载失败"));
        }
    }
}
