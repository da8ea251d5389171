/*
 * Stand-in for the Tencent QQ open SDK's entry point (not served), the sharing service SdkHandler goes through:
 * shareToQQ hands the content (the SDK's Bundle keys title, summary, targetUrl, imageUrl) on to Android's share
 * sheet and tells the IUiListener; startMiniApp opens the mini program's link (mqqapi://miniapp/open, its path
 * Base64) with ACTION_VIEW and answers 0, or -1 when nothing takes the link.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.open.utils.ByteUtils;

import org.json.JSONObject;

import java.util.Collections;

public class Tencent {
    /**
     * Both arguments are ignored here; the QQ SDK keeps appId for its later calls.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String title = params.getString("title"), url = params.getString("targetUrl");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(url)) {
            listener.onError(new UiError(-6, "分享的标题和链接不能都为空", null));
            return;
        }
        String text = TextUtils.isEmpty(params.getString("summary")) ? url : params.getString("summary") + (url == null ? "" : "\n" + url);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, title));
        // Completion is reported as soon as the chooser opens; the QQ SDK reports it when the
        // result returns through onActivityResultData.
        listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
    }

    public int startMiniApp(Activity activity, String miniAppId, String miniAppPath, String miniAppType) {
        Uri link = new Uri.Builder().scheme("mqqapi").authority("miniapp").path("open")
                .appendQueryParameter("_mappid", miniAppId)
                .appendQueryParameter("_path", Base64.encodeToString(ByteUtils.getBytes(miniAppPath == null ? "" : miniAppPath), Base64.NO_WRAP))
                .appendQueryParameter("_vt", miniAppType).build();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, link));
            return 0;
        } catch (ActivityNotFoundException e) {
            return -1;
        }
    }
}
