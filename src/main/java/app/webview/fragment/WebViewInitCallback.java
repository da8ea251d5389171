/*
 * Logs the progress of QbSdk initialization for BottomBarActivity; neither callback changes any
 * state.
 */
package app.webview.fragment;

import android.util.Log;
import com.tencent.smtt.sdk.QbSdk;
import com.braratra.cjhx.ui.BottomBarActivity;

import logging.Logger2;

public final class WebViewInitCallback implements QbSdk.PreInitCallback {
   public final BottomBarActivity activity;

   public WebViewInitCallback(BottomBarActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCoreInitFinished() {
      Logger2.INSTANCE.log(Log.INFO, null, "=>>>QbSdk 内核初始化完成");
   }

   @Override
   public void onViewInitFinished(boolean isX5) {
      // The message records whether the X5 core is in use, along with the TBS version read through
      // the application context.
      String message = "QbSdk onViewInitFinished:" + isX5 + "-version-" + QbSdk.getTbsVersion(this.activity.getApplicationContext());

      Logger2.INSTANCE.log(Log.INFO, null, "=>>>" + message);
   }
}
