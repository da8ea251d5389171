/*
 * Drives the requestLocation bridge handler on a bare web view through three permission outcomes.
 * If permission is granted and a fix has been simulated, the reply comes back at once with
 * latitude, longitude and accuracy. Otherwise the call returns null and the answer arrives only
 * after the system permission result is delivered; denyAndReadReply simulates that denial and
 * pulls the reply out of the JavaScript sent to the page. When the denial comes without a
 * rationale, the test also expects a toast through ToastUtils.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;
import com.smallbuer.jsbridge.core.BridgeTiny;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import toast.ToastWindow;
import util.ToastUtils;

@RunWith(RobolectricTestRunner.class)
public class LocationHandlerTest {
    /**
     * Both location permissions are granted, or given a rationale, together, because the handler
     * is tested against the pair.
     */
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION, COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);

    {
        // JUnit builds a new instance for each test, so every test gets a fresh activity and web
        // view with the handler registered.
        web.addHandlerLocal("requestLocation", new LocationHandler());
    }

    @Test
    public void grantedWithAFixRepliesTheLocation() throws Exception {
        shadowOf(app).grantPermissions(FINE, COARSE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix becomes the location manager's last known location, so the handler can
        // answer without waiting.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        // With a fix ready the reply is synchronous, so BridgePage.call returns it directly.
        JSONObject reply = new JSONObject(BridgePage.call(web, "requestLocation", ""));
        assertEquals("success", reply.getString("type"));
        JSONObject location = reply.getJSONObject("value");
        assertEquals(31.2304, location.getDouble("latitude"), 1e-9);
        assertEquals(121.4737, location.getDouble("longitude"), 1e-9);
        assertEquals(8.0, location.getDouble("accuracy"), 1e-6);
    }

    @Test
    public void deniedRepliesTheFailureText() throws Exception {
        // A rationale for both permissions selects the plain-denial path, which shows no toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(COARSE, true);
        // Without a grant the handler asks for permission and defers its reply, so the call
        // returns null.
        assertNull(BridgePage.call(web, "requestLocation", ""));

        assertEquals("{\"error\":\"请手动前往设置开启定位权限\",\"type\":\"failure\"}", denyAndReadReply());
    }

    @Test
    public void deniedForGoodAlsoShowsTheToast() throws Exception {
        // A toast window and layout are installed so that the toast can be read back. No rationale
        // is set here, so the denial counts as permanent.
        ToastUtils.toast = new ToastWindow<>(activity);
        ToastUtils.toastView = LayoutInflater.from(app).inflate(com.braratra.commonlib.R.layout.toast_layout, null);
        assertNull(BridgePage.call(web, "requestLocation", ""));

        assertEquals("{\"error\":\"请手动前往设置开启定位权限\",\"type\":\"failure\"}", denyAndReadReply());
        // The permanent-denial path is the only one that also shows a toast, with text longer than
        // the failure reply's.
        assertTrue(ToastUtils.toast.isShowing);
        assertEquals("您选择了不再提示，请手动前往设置开启定位权限",
                ((TextView) ToastUtils.toastView.findViewById(com.braratra.commonlib.R.id.toast_text)).getText().toString());
    }

    /** The user denies the system dialog; returns what the page's callback gets. */
    private String denyAndReadReply() throws Exception {
        // Every requested permission is denied, whatever the count. For example, a request for
        // both permissions gets {DENIED, DENIED}.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The reply is posted to the main looper, so it reaches the web view only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) web.getView()).getLastEvaluatedJavascript();
        // The page script is TO_PAGE filled with a JSON message. Cutting off the prefix before
        // "%s" and the last two characters leaves that JSON, whose responseData is the handler's
        // reply.
        String head = BridgeTiny.TO_PAGE.substring(0, BridgeTiny.TO_PAGE.indexOf("%s"));
        return new JSONObject(script.substring(head.length(), script.length() - 2)).getString("responseData");
    }
}
