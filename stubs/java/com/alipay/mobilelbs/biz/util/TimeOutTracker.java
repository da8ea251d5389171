/*
 * Stand-in for the mPaaS LBS bundle's request timer (mPaaS LBS is not served): past the timeout it tells
 * the listener LBSUtil.LOCATION_ERROR_CODE_TIMEOUT, unless the request has been answered first (asking
 * hasTimeOutExecuted settles it).
 */
package com.alipay.mobilelbs.biz.util;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.service.OnLBSLocationListener;

public class TimeOutTracker {
    private final OnLBSLocationListener listener;
    private final Handler handler;
    private final long timeout;
    private boolean executed, settled;
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            synchronized (TimeOutTracker.this) {
                if (settled) return;
                executed = true;
            }
            if (listener != null) listener.onLocationFailed(LBSUtil.LOCATION_ERROR_CODE_TIMEOUT);
        }
    };

    public TimeOutTracker(OnLBSLocationListener listener, Handler handler, String bizType, long timeout) {
        this.listener = listener;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.timeout = timeout;
    }

    public void start() {
        if (timeout > 0) handler.postDelayed(fire, timeout);
    }

    public synchronized boolean hasTimeOutExecuted(String from) {
        if (!executed) {
            settled = true;
            handler.removeCallbacks(fire);
        }
        return executed;
    }
}
