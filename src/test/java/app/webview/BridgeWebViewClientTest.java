/*
 * Checks that BridgeWebViewClient injects the JavaScript bridge on every page load and passes
 * non-web schemes to the system. A native call made before any page has loaded is held back and
 * sent to the page only after the first load injects the bridge. Later loads inject only the
 * bridge script, and the user agent gets the " jsBridge" suffix only once.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.braratra.cjhx.web_view.X5WebView;
import com.smallbuer.jsbridge.core.BridgeTiny;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.jsbridge.NoOpCallback;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewClientTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);
    /**
     * The X5WebView wraps a platform WebView; the shadow of this inner view records the scripts
     * that were evaluated.
     */
    private final WebView view = (WebView) web.getView();

    @Test
    public void eachLoadGetsTheBridgeAndEarlierNativeCallsFollowIt() {
        web.setWebViewClient(new BridgeWebViewClient(activity, web));
        web.getBridgeTiny().callHandler("updateColorMode", "{\"value\":1,\"type\":\"success\"}", NoOpCallback.INSTANCE);
        // No page has loaded yet, so the native call is queued and no script is evaluated.
        assertNull(shadowOf(view).getLastEvaluatedJavascript());

        // Makes the shadow run the client's page-load callbacks on every loadUrl, which is what
        // triggers the injection.
        shadowOf(view).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("file:///android_asset/dist/index.html#/");
        shadowOf(Looper.getMainLooper()).idle();
        // After the first load the queued call is sent right after the bridge, so it is the last
        // script. It gets callbackId native_cb_1 as the first native callback.
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative({\"handlerName\":\"updateColorMode\","
                + "\"data\":\"{\\\"value\\\":1,\\\"type\\\":\\\"success\\\"}\",\"callbackId\":\"native_cb_1\"});",
                shadowOf(view).getLastEvaluatedJavascript());
        web.loadUrl("file:///android_asset/dist/index.html#/mine");
        shadowOf(Looper.getMainLooper()).idle();
        // A second load has nothing queued, so the bridge script PAGE_JS is the last thing
        // evaluated.
        assertEquals(BridgeTiny.PAGE_JS, shadowOf(view).getLastEvaluatedJavascript());
        String ua = web.getSettings().getUserAgentString();
        // Two loads must not add the suffix twice: " jsBridge" ends the string and appears only
        // once.
        assertTrue(ua.endsWith(" jsBridge") && ua.indexOf("jsBridge") == ua.lastIndexOf("jsBridge"));
    }

    @Test
    public void otherSchemesGoToTheSystem() {
        // Returning true keeps the web view from loading "tel:", and an ACTION_VIEW intent
        // carrying the same URI is started.
        assertTrue(new BridgeWebViewClient(activity, web).shouldOverrideUrlLoading(web, "tel:10086"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());

        // A scheme that no installed app takes leaves the page where it is.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(new BridgeWebViewClient(activity, web).shouldOverrideUrlLoading(web, "noapp://open"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
