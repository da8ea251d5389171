/*
 * Drives the four toast bridge calls as a page would. Each test registers a handler on an
 * X5WebView under its bridge name, calls it through BridgePage.call, and compares the returned
 * string with DONE. It then reads the static ToastUtils window and view, which the handlers must
 * have filled in. That state is static and shared, so the @Before method rebuilds it before every
 * test.
 */
package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;
import com.braratra.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.jsbridge.BaseBridgeHandler;
import app.jsbridge.DeviceInfoHandler;
import app.shell.ExitAwareActivity;
import toast.ToastWindow;
import util.ToastUtils;

/** showSuccess, showError, showWarning and showInfo through the app's toast window. */
@RunWith(RobolectricTestRunner.class)
public class ToastHandlersTest {
    /**
     * Every toast handler answers with this same string whatever message it showed, so the answer
     * proves only that the call succeeded.
     */
    private static final String DONE = "{\"value\":\"\",\"type\":\"success\"}";
    private final ExitAwareActivity activity = Robolectric.buildActivity(ExitAwareActivity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);

    /** What the home screen (BottomBarActivity.onCreate) does before any page runs. */
    @Before
    public void setUpTheToastAsTheHomeScreenDoes() {
        // The fields are static, so a fresh window each time keeps a toast shown by one test from
        // being seen by the next.
        ToastUtils.toast = new ToastWindow<>(activity);
        // A page's config.duration takes precedence over this. The first test shows it: the toast
        // hides after 1500 ms, before 2000 would pass.
        ToastUtils.toast.duration = 2000;
        ToastUtils.toastView = LayoutInflater.from(activity).inflate(R.layout.toast_layout, null);
    }

    private String call(String name, BaseBridgeHandler handler, String data) throws Exception {
        web.addHandlerLocal(name, handler);
        return BridgePage.call(web, name, data);
    }

    private static void assertToast(int icon, String text) {
        assertTrue(ToastUtils.toast.isShowing);
        assertEquals(text, ((TextView) ToastUtils.toastView.findViewById(R.id.toast_text)).getText().toString());
        ImageView image = ToastUtils.toastView.findViewById(R.id.iv_toast);
        // getCreatedFromResId gives the resource the icon drawable was loaded from, so this checks
        // which icon was chosen, not how it looks.
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showSuccessShowsTheMessageForItsDuration() throws Exception {
        assertEquals(DONE, call("showSuccess", new ShowSuccessHandler(activity), "{\"message\":\"保存成功\",\"config\":{\"duration\":1500}}"));
        assertToast(R.mipmap.icon_toast_success, "保存成功");
        // Advancing the main looper by exactly 1500 ms runs the delayed hide, so the toast closes
        // at the page's duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(ToastUtils.toast.isShowing);
    }

    @Test
    public void showErrorWithNoDataShowsAnEmptyErrorToast() throws Exception {
        // Empty data still answers success: the handler shows an error toast with empty text
        // rather than failing on the missing JSON.
        assertEquals(DONE, call("showError", new ShowErrorHandler(activity), ""));
        assertToast(R.mipmap.icon_toast_error, "");
    }

    @Test
    public void showInfoShowsTheMessage() throws Exception {
        // showInfo is registered with DeviceInfoHandler built with 2, and showWarning below with
        // ToastMessageHandler built with 1. Only the icon each one sets tells the cases apart.
        assertEquals(DONE, call("showInfo", new DeviceInfoHandler(activity, 2), "{\"message\":\"已复制\"}"));
        assertToast(R.mipmap.icon_taost_info, "已复制");
    }

    @Test
    public void showWarningShowsTheMessage() throws Exception {
        assertEquals(DONE, call("showWarning", new ToastMessageHandler(activity, 1), "{\"message\":\"请先勾选\"}"));
        assertToast(R.mipmap.icon_toast_warning, "请先勾选");
    }
}
