/*
 * Sets up a fresh home screen for the UI tests, from the state the splash would leave behind. The
 * constructor starts the stub API server, writes its base URL and the other startup values into
 * the shared preferences, and empties the static registries of web views and network listeners.
 * start() then builds BottomBarActivity. page, url, loaded and lastCall let tests find and drive
 * the fragments' web views through Robolectric shadows. close() tears down the activity, if one is
 * still held, and stops the server.
 */
package com.braratra.cjhx.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.braratra.cjhx.R;
import com.braratra.cjhx.web_view.X5WebView;
import com.braratra.cjhx.widget.WebViewContainer;
import com.smallbuer.jsbridge.core.BridgeTiny;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;
import network.NetworkMonitor;
import prefs.AppPrefsHolder;

/** Tests' home screen: BottomBarActivity started as the splash leaves it, with the API stub server up. */
public final class HomeScreen implements AutoCloseable {
    public static final String ASSETS = "file:///android_asset/dist/index.html#";
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the app-wide preferences instance, so what is written here is what the activity code
     * reads.
     */
    public final SharedPreferences prefs = AppPrefsHolder.getInstance().prefs;
    public final ApiServer api;
    /**
     * Stays null until start(); a test that destroys home itself sets it back to null so close()
     * skips it.
     */
    public ActivityController<BottomBarActivity> controller;

    public HomeScreen() throws Exception {
        // The server starts first because its base URL has to go into API_BASE below.
        api = new ApiServer();
        // What MainActivity leaves, with API_BASE pointed at the stub server; no page is kept from an earlier test.
        prefs.edit().clear().putString("ENV", "pro").putString("API_BASE", api.base).putInt("web_version", 73).commit();
        WebViewContainer.Companion.getWebViews().clear();
        // Listeners registered by an earlier test's pages would otherwise still get network
        // changes.
        NetworkMonitor.ReceiverHolder.receiver.listeners.clear();
    }

    public BottomBarActivity start() {
        // setup() runs create, start and resume; idle() then runs the work those steps posted to
        // the main looper.
        controller = Robolectric.buildActivity(BottomBarActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The page of the home fragment under this tag, or of the one shown when tag is null. */
    public X5WebView page(String tag) {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            // With a null tag, the first visible fragment that has a view wins; otherwise the
            // first fragment whose tag matches wins.
            if (tag == null ? f.isVisible() && f.getView() != null : tag.equals(f.getTag())) {
                return f.getView().findViewById(R.id.x5_web_view);
            }
        }
        // Null when no fragment matches the tag, or when none is visible.
        return null;
    }

    public static String url(X5WebView web) {
        // Returns the URL last passed to the shadow web view, or null if nothing was loaded.
        return shadowOf((WebView) web.getView()).getLastLoadedUrl();
    }

    /** The page has loaded: the bridge's script goes in, and native calls reach the page from now on. */
    public static X5WebView loaded(X5WebView web) {
        WebView view = (WebView) web.getView();
        // Robolectric never finishes a page load, so the client's onPageFinished is called here by
        // hand.
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
        return web;
    }

    /** The last native call to the page: handlerName and data. */
    public static JSONObject lastCall(X5WebView web) throws JSONException {
        // Idles first so that evaluations posted to the main looper have run before the script is
        // read.
        idle();
        String script = shadowOf((WebView) web.getView()).getLastEvaluatedJavascript();
        // head is the text in TO_PAGE before "%s"; dropping it and the last two characters leaves
        // the JSON that was put in place of %s.
        String head = BridgeTiny.TO_PAGE.substring(0, BridgeTiny.TO_PAGE.indexOf("%s"));
        return new JSONObject(script.substring(head.length(), script.length() - 2));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        // Lifecycle steps run in order; this is skipped when a test has already destroyed home and
        // cleared the controller.
        if (controller != null) controller.pause().stop().destroy();
        api.stop();
    }
}
