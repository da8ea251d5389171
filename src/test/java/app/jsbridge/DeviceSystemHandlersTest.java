/*
 * Calls each device and system bridge name as a page would, using the handler and index that
 * select it, and checks both the answer and its effect on the emulated device. The call helper
 * registers a handler and makes the first call. Later calls in the same test reuse that
 * registration through BridgePage.call. Most answers are compared as whole JSON strings, so the
 * order of the keys matters.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.shell.ExitAwareActivity;
import prefs.AppPrefsHolder;

/** The device and system bridge names, called as a page calls them (registered as WebViewContainer does). */
@RunWith(RobolectricTestRunner.class)
public class DeviceSystemHandlersTest {
    private final ExitAwareActivity activity = Robolectric.buildActivity(ExitAwareActivity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);

    /**
     * Registers the handler under the name before calling, so later BridgePage.call uses in the
     * same test reach the same handler.
     */
    private String call(String name, BaseBridgeHandler handler, String data) throws Exception {
        web.addHandlerLocal(name, handler);
        return BridgePage.call(web, name, data);
    }

    private static String success(Object value) throws Exception {
        // Built with put in the order value, then type, which is the order the handlers' answers
        // are compared in as text.
        return new JSONObject().put("value", value).put("type", "success").toString();
    }

    @Test
    public void getDeviceInfoRepliesTheDeviceWithOneLastingIdentifier() throws Exception {
        // Seeds the stored ANDROID_ID so that deviceCode can be checked against a known value.
        AppPrefsHolder.getInstance().prefs.edit().putString("ANDROID_ID", "a1b2c3").apply();
        JSONObject info = new JSONObject(call("getDeviceInfo", new SystemHandler(activity, 0), "")).getJSONObject("value");
        assertEquals("com.braratra.cjhx", info.getString("packageIdentifier"));
        assertEquals("1.0", info.getString("appVersion"));
        assertEquals("a1b2c3", info.getString("deviceCode"));
        assertEquals("Android", info.getString("platform"));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, info.getJSONObject("screenInfo").getInt("width"));
        JSONObject again = new JSONObject(BridgePage.call(web, "getDeviceInfo", "")).getJSONObject("value");
        // A second call must answer the same appUniqueIdentifier, so the identifier lasts between
        // calls.
        assertEquals(info.getString("appUniqueIdentifier"), again.getString("appUniqueIdentifier"));
    }

    @Test
    public void openSettingOpensTheAppsSettingsPage() throws Exception {
        assertEquals(success(""), call("openSetting", new SystemHandler(activity, 1), ""));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings page is opened for this app's own package, given as a package: URI.
        assertEquals("package:com.braratra.cjhx", intent.getDataString());
    }

    @Test
    public void setStatusBarColoursTheBarAndABadColourFails() throws Exception {
        assertEquals(success(""), call("setStatusBar", new SystemHandler(activity), "{\"background\":\"#123456\",\"darkFont\":false}"));
        // The bar colour gets an opaque alpha added, so #123456 becomes 0xFF123456.
        assertEquals(0xFF123456, activity.getWindow().getStatusBarColor());
        // A colour that cannot be parsed answers failure and does not throw.
        assertEquals("failure", new JSONObject(BridgePage.call(web, "setStatusBar", "{\"background\":\"blueish\"}")).getString("type"));
    }

    @Test
    public void getReachabilityRepliesTheActiveNetworksTransport() throws Exception {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Gives the active network Wi-Fi transport capabilities, which the handler reports as
        // WIFI.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        assertEquals(success("WIFI"), call("getReachability", new DeviceInfoHandler(activity, 0), ""));
        // With no default network and no active network info, the transport is reported as
        // UNAVAILABLE.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(success("UNAVAILABLE"), BridgePage.call(web, "getReachability", ""));
    }

    @Test
    public void canOpenUrlTellsWhetherAPackageIsInstalledAndRefusesAnEmptyName() throws Exception {
        // The url param is a package name, and this app's own package always counts as installed.
        assertEquals(success(true), call("canOpenUrl", new DeviceInfoHandler(activity, 1), "{\"url\":\"com.braratra.cjhx\"}"));
        assertEquals(success(false), BridgePage.call(web, "canOpenUrl", "{\"url\":\"com.example.absent\"}"));
        // An empty name is refused with a failure answer rather than answering false.
        assertEquals("{\"error\":\"入参包名为空!\",\"type\":\"failure\"}", BridgePage.call(web, "canOpenUrl", "{\"url\":\"\"}"));
    }

    @Test
    public void exitFinishesEveryActivity() throws Exception {
        // exit sends no answer, so the call returns null, and the activity is still finished.
        assertNull(call("exit", new SystemActionHandler(0), ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theClipboardHoldsWhatWasSetUntilCleared() throws Exception {
        // getClipboard is registered here, because call only registers the name it is given.
        web.addHandlerLocal("getClipboard", new NavCacheClipboardHandler(4));
        assertEquals(success("success"), call("setClipboard", new SecurityActionHandler(1), "{\"text\":\"6222 0000 1234\"}"));
        assertEquals(success("6222 0000 1234"), BridgePage.call(web, "getClipboard", ""));
        assertEquals(success("success"), call("clearClipboard", new SystemActionHandler(1), ""));
        assertEquals(success(""), BridgePage.call(web, "getClipboard", ""));
        // Calling setClipboard with no data still answers success, but it leaves a clip whose text
        // is null, which getClipboard then answers as "".
        assertEquals(success("success"), BridgePage.call(web, "setClipboard", ""));
        assertNull(activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals(success(""), BridgePage.call(web, "getClipboard", ""));
    }

    @Test
    public void getSafeAreaInsetsRepliesHalfTheStatusBarOnAScreenWithNoCutout() throws Exception {
        // Reads the platform's status_bar_height dimension, the same measure the expected top
        // inset is based on.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        JSONObject insets = new JSONObject(call("getSafeAreaInsets", new CertSafeAreaHandler(activity, 0), "")).getJSONObject("value");
        // With no cutout, top is half the status bar height, so a 48 px bar gives 24, and the
        // other three insets add up to 0.
        assertEquals(statusBar / 2, insets.getInt("top"));
        assertEquals(0, insets.getInt("bottom") + insets.getInt("left") + insets.getInt("right"));
    }
}
