package com.braratra.cjhx.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.webkit.WebView;

import com.braratra.cjhx.ui.HomeScreen;
import com.braratra.cjhx.web_view.X5WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import network.NetworkMonitor;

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
        assertEquals(59, screen.page("main").getBridgeTiny().getMessageHandlers().size());
    }

    @Test
    public void aNetworkChangeReloadsThePageAndTellsItTheReachability() throws Exception {
        screen.start();
        X5WebView main = HomeScreen.loaded(screen.page("main"));
        ConnectivityManager cm = (ConnectivityManager) screen.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), cellular);

        NetworkMonitor.ReceiverHolder.receiver.onReceive(screen.app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(1, shadowOf((WebView) main.getView()).getReloadInvocations());
        JSONObject call = HomeScreen.lastCall(main);
        assertEquals("updateReachability", call.getString("handlerName"));
        assertEquals("CELLULAR", new JSONObject(call.getString("data")).getString("value"));
    }
}
