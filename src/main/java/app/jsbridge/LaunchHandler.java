/*
 * Bridge handler with two uses, chosen by the constructor. Built with an Activity, it opens a URL
 * or launches another installed app. Built with a WebViewContainer, it applies a title-bar setup
 * sent as JSON. target holds whichever object was passed, and mode records which cast is valid, so
 * the two must stay in step.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.smallbuer.jsbridge.core.CallBackFunction;
import com.braratra.cjhx.bean.TitleBarBean;
import com.braratra.cjhx.widget.WebViewContainer;

import json.JsonParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONException;
import org.json.JSONObject;

public final class LaunchHandler extends BaseBridgeHandler {
    public Object target;
    public final int mode;
    public LaunchHandler(Activity activity){
        mode=0;
        target =activity;
    }
    public LaunchHandler(WebViewContainer webViewContainer){
        mode=1;
        target =webViewContainer;
    }

    @Override
    public void execute(Context context, String data, CallBackFunction function) throws JSONException {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(data, "data");
                JSONObject jsonObject = new JSONObject(data);
                // The url field also carries a package name, depending on its prefix.
                String url = jsonObject.optString("url");
                if (url == null) {
                    url = "";
                }
                String pkgName = url;
                if (pkgName.length() == 0) {
                    // An empty value is thrown as a checked Exception without being declared, and
                    // it propagates out of execute.
                    throw LaunchHandler.<RuntimeException>sneakyThrow(new Exception("包名为空!"));
                }
                Intent intent;
                // Prefix tests are case-sensitive. A value starting with tel or http becomes an
                // ACTION_VIEW intent for the parsed URI, while a bare package name is looked up as
                // an installed app.
                if (StringsKt.startsWith(pkgName, "http", false)
                        || StringsKt.startsWith(pkgName, "https", false)
                        || StringsKt.startsWith(pkgName, "tel", false)) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                } else {
                    intent = ((Activity) target).getPackageManager().getLaunchIntentForPackage(pkgName);
                }
                // getLaunchIntentForPackage returns null for a package that has no launch entry.
                // This check then throws instead of starting anything.
                Intrinsics.checkNotNull(intent);
                ((Activity) target).startActivity(intent);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(data, "data");
                TitleBarBean titleBarBean = JsonParser.getInstance().fromJson(data,TitleBarBean.class);
                // A null parse result is reported as a failure. A successful update sends no
                // reply.
                if (titleBarBean == null) {
                    replyFailure("参数有误",function);
                } else {
                    ((WebViewContainer) target).setTitleBar(titleBarBean);
                }
                break;
            }
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception escapes unwrapped.
        throw (T) thrown;
    }
}
