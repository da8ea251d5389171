/*
 * Bridge handler for a web page's back request. The JSON is parsed into BackParamBean and one of
 * three exits is chosen. It goes back in web history if that was requested and history exists.
 * Otherwise it pops the given number of activities, or else it finishes the host activity. No
 * reply is sent through the callback.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.smallbuer.jsbridge.core.CallBackFunction;
import com.braratra.cjhx.bean.BackParamBean;
import com.braratra.cjhx.web_view.X5WebView;

import json.JsonParser;
import kotlin.jvm.internal.Intrinsics;
import util.ActivityStack;

/**
 * 返回
 */
public final class BackHandler extends BaseBridgeHandler {
    public X5WebView webView;
    public Activity activity;
    public BackHandler(Activity activity,X5WebView webView){
        this.activity=activity;
        this.webView=webView;
    }
    @Override
    public void execute(Context context, String data, CallBackFunction function) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        BackParamBean backParamBean = JsonParser.getInstance().fromJson(data,BackParamBean.class);
        // A web-back request with no history left falls through. For example, popCount 2 then
        // closes two activities instead.
        if (backParamBean.isWebBack() && webView.canGoBack()) {
            webView.goBack();//退出当前的网页
        } else if (backParamBean.getPopCount() > 0) {
            ActivityStack.getInstance().finishTop(backParamBean.getPopCount());//出栈n个Activity
        } else {
            activity.finish();
        }
    }
}
