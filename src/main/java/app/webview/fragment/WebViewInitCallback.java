package app.webview.fragment;

import com.tencent.smtt.sdk.QbSdk;
import com.braratra.cjhx.ui.BottomBarActivity;

import logging.Logger2;

/**
 * Only logs QbSdk pre-init progress and never changes the activity.
 */
public final class WebViewInitCallback implements QbSdk.PreInitCallback {
   public final BottomBarActivity activity;

   public WebViewInitCallback(BottomBarActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCoreInitFinished() {
      String TAG = "";

      // Priority 4 is Log.INFO.
      Logger2.INSTANCE.log(4, null, TAG + "=>>>QbSdk 内核初始化完成", new Object[0]);
   }

   @Override
   public void onViewInitFinished(boolean isX5) {
      String TAG = "";
      // The flag is logged together with the TBS version reported for the application context.
      String str = "QbSdk onViewInitFinished:" + isX5 + "-version-" + QbSdk.getTbsVersion(this.activity.getApplicationContext());

      Logger2.INSTANCE.log(4, null, TAG + "=>>>" + str, new Object[0]);
   }
}
