/*
 * Tests the pages held by the home screen's web view container. A page can reach every bridge
 * handler name. After a launch that already has consent, a connectivity broadcast reloads the page
 * and sends it updateReachability. Once home is destroyed, its pages are let go and later
 * broadcasts leave them alone. HomeScreen supplies the preferences, the stub server and the home
 * activity.
 */
package com.braratra.cjhx.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.webkit.WebView;

import com.braratra.cjhx.ui.BottomBarActivity;
import com.braratra.cjhx.ui.HomeScreen;
import com.braratra.cjhx.ui.SplashActivity;
import com.braratra.cjhx.web_view.X5WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
@RunWith(RobolectricTestRunner.class)
public class WebViewContainerTest {
    private final HomeScreen screen = new HomeScreen();

    public WebViewContainerTest() throws Exception {
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void aPageReachesEveryBridgeName() {
        screen.start();
        // The main page's bridge has 59 handler names registered.
        assertEquals(59, screen.page("main").getBridgeTiny().getMessageHandlers().size());
    }

    @Test
    public void onALaunchWithConsentStoredANetworkChangeReloadsThePageAndTellsItTheReachability() throws Exception {
        // A second launch: the splash finds the consent stored and counts down to home without the protocol.
        screen.prefs.edit().putBoolean("LAUNCH_KEY", true).putBoolean("PROTOCOL_KEY", true).commit();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Polls up to 100 times, moving the clock on 100 ms and sleeping 50 ms each time, until
        // the splash starts an activity.
        for (int i = 0; i < 100 && shadowOf(screen.app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(BottomBarActivity.class.getName(), shadowOf(screen.app).getNextStartedActivity().getComponent().getClassName());
        // The splash is torn down before home is built from HomeScreen.
        splash.pause().stop().destroy();
        screen.start();
        // Marks the page as loaded so the bridge script is in and native calls reach the page.
        X5WebView main = HomeScreen.loaded(screen.page("main"));
        ConnectivityManager cm = (ConnectivityManager) screen.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The active network now reports a cellular transport.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), cellular);

        screen.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        HomeScreen.idle();
        // The broadcast causes exactly one reload.
        assertEquals(1, shadowOf((WebView) main.getView()).getReloadInvocations());
        JSONObject call = HomeScreen.lastCall(main);
        assertEquals("updateReachability", call.getString("handlerName"));
        // The page is told the reachability as "CELLULAR".
        assertEquals("CELLULAR", new JSONObject(call.getString("data")).getString("value"));

        // Home destroyed, its pages are let go: a later change reloads them no more.
        screen.controller.pause().stop().destroy();
        // Null so that close() does not destroy home a second time.
        screen.controller = null;
        screen.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        HomeScreen.idle();
        // The reload count stays at 1 after the second broadcast.
        assertEquals(1, shadowOf((WebView) main.getView()).getReloadInvocations());
    }
}
