/*
 * Handles the guide-list response: it parses the JSON and, when the code is "0", stores the raw
 * response under the "adInfo" preference and preloads the first entry's guide image through Glide.
 * Network failures and parse errors are only printed.
 */
package app.update;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.braratra.cjhx.bean.SplashDataBean;
import com.braratra.cjhx.bean.SplashResultData;

import java.util.ArrayList;

import prefs.AppPrefsHolder;

import json.JsonParser;

public final class SplashCallback implements UpdateChecker.UpdateListener {

    public final Context context;

    public SplashCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onSuccess(String reslut) {
        try {
            SplashResultData resultData = JsonParser.getInstance().fromJson(reslut, SplashResultData.class);
            // Any other code, including null, leaves the stored ad info unchanged.
            if (!"0".equals(resultData.getCode()))
                return;

            AppPrefsHolder.getInstance().prefs.edit().putString("adInfo", reslut).apply();

            ArrayList<SplashDataBean> splashArr = resultData.getResult();
            if (!splashArr.isEmpty()) {
                SplashDataBean splashData = splashArr.get(0);
                // The signature is the current time, so every call gets a new cache key and the
                // image is fetched again rather than served from an older cached copy.
                RequestBuilder<Drawable> splashGlide = Glide.with(this.context).load(splashData.getGuidePageImage())
                        .signature(new ObjectKey(System.currentTimeMillis()));
                // 预加载引导图到缓存
                splashGlide.preload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
