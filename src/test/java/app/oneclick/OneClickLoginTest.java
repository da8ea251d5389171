/*
 * Runs one-tap login end to end against a local RapidAuthServer. setUp points RichAuth at the
 * server, fakes a SIM and phone number, registers the preOauthLogin, oauthLogin and closeOauthPage
 * handlers, and waits for RichAuth's asynchronous init to be logged. Each test pre-logs in and
 * then opens the auth page from the intent that oauthLogin starts. It then clicks views found by
 * text or type and reads the reply from the last JavaScript the web view evaluated. The order
 * matters: preOauthLogin must succeed before oauthLogin, and replies to button presses arrive only
 * after the main looper is idled.
 */
package app.oneclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braratra.cjhx.R;
import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.rich.oauth.core.RichAuth;
import com.smallbuer.jsbridge.core.BridgeTiny;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.auth.core.LoginManager;
import app.jsbridge.SecurityActionHandler;
import apistub.ApiServer;
import app.shell.ExitAwareActivity;
import stub.RapidAuthServer;

@RunWith(RobolectricTestRunner.class)
public class OneClickLoginTest {
    /**
     * The page's agreement list; the test expects the auth page to show these names followed by
     * the carrier's own terms.
     */
    private static final String PROTOCOLS = "{\"protocols\":[{\"name\":\"《用户协议》\",\"url\":\"https://app.example/user\"},"
            + "{\"name\":\"《隐私政策》\",\"url\":\"https://app.example/privacy\"}]}";
    private final Application app = RuntimeEnvironment.getApplication();
    private RapidAuthServer server;
    private X5WebView web;

    @Before
    public void setUp() throws Exception {
        LoginManager.instance = null; // keeps the first Application it sees; each test has a new one
        server = new RapidAuthServer();
        // Registers the app id and key that RichAuth.init later uses, so the stub server accepts
        // this app.
        server.apps.put("1400000001", "app-key");
        RichAuth.server = server.url();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        // A SIM operator and phone number make the carrier lookup succeed; the auth page shows the
        // number masked as 138****5678.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13812345678");
        ExitAwareActivity activity = Robolectric.buildActivity(ExitAwareActivity.class).setup().get();
        web = new X5WebView(activity, null);
        web.addHandlerLocal("preOauthLogin", new PreLoginHandler(activity));
        web.addHandlerLocal("oauthLogin", new OneClickLoginHandler(activity));
        web.addHandlerLocal("closeOauthPage", new SecurityActionHandler(3));
        // As BottomBarActivity does; its answer is logged.
        RichAuth.getInstance().init(activity, "1400000001", new auth.AppUtils());
        // Idles the main looper until a "Security" log contains "RichAuth init", giving up after 5
        // seconds so a missing log cannot hang the test.
        for (long end = System.currentTimeMillis() + 5000; ShadowLog.getLogsForTag("Security").stream()
                .noneMatch(log -> log.msg.contains("RichAuth init")) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so each one must also be stopped.
        server.stop();
    }

    @Test
    public void preOauthLoginRepliesSuccess() throws Exception {
        assertEquals("{\"value\":\"success\",\"type\":\"success\"}", BridgePage.call(web, "preOauthLogin", "{}"));
    }

    @Test
    public void preOauthLoginWithoutSimRepliesTheCarrierError() throws Exception {
        // An empty SIM operator makes pre-login fail; the error is a JSON string whose code is
        // 200010.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("");
        JSONObject reply = new JSONObject(BridgePage.call(web, "preOauthLogin", "{}"));
        assertEquals("failure", reply.getString("type"));
        assertEquals(200010, new JSONObject(reply.getString("error")).getInt("code"));
    }

    @Test
    public void loginOnTheAuthPageRepliesTheToken() throws Exception {
        GenLoginAuthActivity page = openAuthPage();
        List<String> texts = texts(page.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("138****5678"));
        assertTrue(texts.toString(), texts.contains("我已阅读并同意《用户协议》《隐私政策》《中国移动认证服务条款》"));
        View login = withText(page.getWindow().getDecorView(), "本机号码一键登录");

        // The first click happens with the privacy box unchecked, so it only shows a toast and
        // sends nothing to the page.
        login.performClick();
        assertEquals("请先勾选隐私协议", ShadowToast.getTextOfLatestToast());
        find(page.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        // Once the box is checked, the click sends a token request to the server. click waits
        // until a new script reaches the web view.
        JSONObject value = new JSONObject(click(login)).getJSONObject("value");
        assertEquals("LoginComplete", value.getString("operation"));
        // The token is 64 lowercase hex characters, and carrier "1" follows from the SIM set in
        // setUp.
        assertTrue(value.getString("token").matches("[0-9a-f]{64}"));
        assertEquals("1", value.getString("carrier"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginWithTheTokenServerDownRepliesTheFailure() throws Exception {
        GenLoginAuthActivity page = openAuthPage();
        // With the server stopped the token request cannot connect, which yields code 81010. The
        // page still closes.
        server.stop();
        find(page.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        JSONObject reply = new JSONObject(click(withText(page.getWindow().getDecorView(), "本机号码一键登录")));
        assertEquals("failure", reply.getString("type"));
        assertEquals(81010, new JSONObject(reply.getString("error")).getInt("code"));
        assertTrue(page.isFinishing());

        // A server there that answers the token query with an error page, not JSON: its HTTP status.
        ApiServer other = new ApiServer();
        try {
            page = openAuthPage();
            // Points RichAuth at a different stub without the last character of its base, so the
            // token query hits a path that server answers with a 404 page.
            RichAuth.server = other.base.substring(0, other.base.length() - 1);
            find(page.getWindow().getDecorView(), CheckBox.class).setChecked(true);
            reply = new JSONObject(click(withText(page.getWindow().getDecorView(), "本机号码一键登录")));
            assertEquals("failure", reply.getString("type"));
            assertEquals(404, new JSONObject(reply.getString("error")).getInt("code"));
        } finally {
            other.stop();
        }
    }

    @Test
    public void pageButtonsCloseItAndReplyTheirOperation() throws Exception {
        // A 0 entry means "press back" instead of clicking a view, so back and the back icon both
        // reply PressBack.
        int[] views = {R.id.iv_back, R.id.tv_change, R.id.ll_pwd_login, R.id.ll_code_login, 0};
        String[] operations = {"PressBack", "ChangeAccount", "Password", "VerifyCode", "PressBack"};
        for (int i = 0; i < views.length; i++) {
            // A fresh page each round, because every button closes the page it is on.
            GenLoginAuthActivity page = openAuthPage();
            if (views[i] == 0) page.onBackPressed(); else page.findViewById(views[i]).performClick();
            // The operation reply is posted to the main looper, so it is read only after idling.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("{\"value\":{\"operation\":\"" + operations[i] + "\"},\"type\":\"success\"}", reply());
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void closeOauthPageClosesTheAuthPage() throws Exception {
        GenLoginAuthActivity page = openAuthPage();
        // closeOauthPage is handled by SecurityActionHandler(3) and finishes the auth page that
        // oauthLogin opened.
        BridgePage.call(web, "closeOauthPage", "");
        assertTrue(page.isFinishing());
    }

    private GenLoginAuthActivity openAuthPage() throws Exception {
        // Pre-login must succeed first, or oauthLogin has no pre-fetched number to show.
        assertEquals("{\"value\":\"success\",\"type\":\"success\"}", BridgePage.call(web, "preOauthLogin", "{}"));
        // oauthLogin replies only later, from the page's buttons; right away it just starts the
        // auth activity.
        assertNull(BridgePage.call(web, "oauthLogin", PROTOCOLS));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric does not launch started intents, so the auth activity is built by hand from
        // the captured intent.
        return Robolectric.buildActivity(GenLoginAuthActivity.class, intent).setup().get();
    }

    /** Clicks and waits for the page's callback to get the login's answer. */
    private String click(View view) throws Exception {
        String before = lastScript();
        view.performClick();
        // Polls until the last script differs from the one before the click, for at most 5
        // seconds, then reads whatever is last.
        for (long end = System.currentTimeMillis() + 5000; before.equals(lastScript()) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply();
    }

    private String lastScript() {
        // String.valueOf turns "no script yet" into "null", so the equals check in click never
        // sees null.
        return String.valueOf(shadowOf((WebView) web.getView()).getLastEvaluatedJavascript());
    }

    /** What the page's callback got last. */
    private String reply() throws Exception {
        String head = BridgeTiny.TO_PAGE.substring(0, BridgeTiny.TO_PAGE.indexOf("%s"));
        String script = lastScript();
        // Strips the TO_PAGE prefix before "%s" and the last two characters, which leaves the JSON
        // message whose responseData is the reply.
        return new JSONObject(script.substring(head.length(), script.length() - 2)).getString("responseData");
    }

    /**
     * Depth-first collection of every TextView's text, in view-tree order, into the given list.
     */
    private static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    /**
     * Returns the first view in depth-first order whose text equals the given text exactly, or
     * null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first view in depth-first order that is an instance of the type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
