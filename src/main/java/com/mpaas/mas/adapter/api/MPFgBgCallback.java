/*
 * Turns process foreground and background notifications into app_start and app_end behaviour
 * events. Both callbacks share three fields. isBackground stops a repeated notification of the
 * same state from reporting twice, and the two timestamps, taken from SystemClock.elapsedRealtime
 * in milliseconds, measure how long each phase lasted. Each report builds a Behavor carrying the
 * activity name and its label and passes it to the mPaaS logger's autoEvent.
 */
package com.mpaas.mas.adapter.api;

import android.content.Context;
import android.os.SystemClock;

import com.alipay.mobile.common.fgbg.ProcessFgBgWatcher;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.logging.util.ActivityUtil;
import com.alipay.mobile.common.logging.util.ApplicationInfoProvider;

public class MPFgBgCallback implements ProcessFgBgWatcher.FgBgCallback {
    private static final String TAG = "MPFgBgCallback";
    private boolean isBackground;
    private long lastForegroundTime;
    private long lastBackgroundTime;

    @Override
    public void onMoveToForeground(String activityName) {
        long now = SystemClock.elapsedRealtime();

        // A zero timestamp means no foreground has been seen yet, so only this first call reports
        // a cold start; later foreground calls while not in background report nothing.
        if (lastForegroundTime == 0) {
            lastForegroundTime = now;  // 第一次统计
            reportAppStart(false, activityName); // 冷启动
            LoggerFactory.getTraceLogger().info(TAG, "App start, move to foreground firstly, activityName=" + activityName);

        } else if (isBackground) {
            isBackground = false;
            lastForegroundTime = now;
            // Used only for the log; for example, background at 10000 and foreground at 25000
            // gives 15000 ms.
            long backgroundDuration = now - lastBackgroundTime;
            reportAppStart(true, activityName); // 再次恢复时调起
            LoggerFactory.getTraceLogger().info(TAG, "move to foreground, activityName=" + activityName + ", backgroundDuration=" + backgroundDuration);
        }
    }

    @Override
    public void onMoveToBackground(String activityName) {
        long now = SystemClock.elapsedRealtime();

        // Ignores a background call while already in background. If this call comes before any
        // foreground call, lastForegroundTime is still zero and the duration equals the time since
        // boot.
        if (!isBackground) {
            isBackground = true;
            lastBackgroundTime = now;
            // For example, foreground at 5000 and background at 65000 reports an event_duration of
            // 60000.
            long foregroundDuration = now - lastForegroundTime;
            reportAppEnd(foregroundDuration, activityName); // 退到后台事件
            LoggerFactory.getTraceLogger().info(TAG, "move to background, activityName="
                    + activityName + ", foregroundDuration=" + foregroundDuration);
        }
    }

    private void reportAppStart(boolean isResume, String activityName) {
        Behavor behavor = new Behavor();
        behavor.setSeedID("app_start");//设置事件类型id

        behavor.addExtParam("resume_from_background", String.valueOf(isResume));

        behavor.addExtParam("activity_name", activityName);
        Context context = ApplicationInfoProvider.getInstance().getContext();
        String activityLabel = (String) ActivityUtil.getLabel(context, activityName);
        behavor.addExtParam("activity_label", activityLabel);//设置扩展参数

        //是否是第一次启动
        boolean isFirstTime = MasUtil.isFirstStart(context);
        behavor.addExtParam("is_first_time", String.valueOf(isFirstTime));

        LoggerFactory.getMpaasLogger().autoEvent(behavor);
    }

    private void reportAppEnd(long time, String activityName) {
        Behavor behavor = new Behavor();
        behavor.setSeedID("app_end");//设置事件类型id
        behavor.addExtParam("event_duration", String.valueOf(time)); //设置耗时
        behavor.addExtParam("activity_name", activityName);
        Context context = ApplicationInfoProvider.getInstance().getContext();
        String activityLabel = (String) ActivityUtil.getLabel(context, activityName);
        behavor.addExtParam("activity_label", activityLabel);//设置扩展参数
        LoggerFactory.getMpaasLogger().autoEvent(behavor);
    }
}
