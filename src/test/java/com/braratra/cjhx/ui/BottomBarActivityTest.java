/*
 * Drives BottomBarActivity through the HomeScreen helper. The helper starts the activity and gives
 * the tab WebViews by name; given null, it returns the page these tests compare with the selected
 * tab. It also exposes the app, its preferences and the activity controller. The tests cover the
 * three tabs and the updateEvent a reselected tab sends to its page, the setHomeTabIndex and
 * getHomeTabIndex pair, the double back press that exits, and replacing the built-in asset pages
 * with a downloaded package once that package has an index.html.
 */
package com.braratra.cjhx.ui;

import static com.braratra.cjhx.ui.HomeScreen.ASSETS;
import static com.braratra.cjhx.ui.HomeScreen.idle;
import static com.braratra.cjhx.ui.HomeScreen.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braratra.cjhx.R;
import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import security.SecurityManager;

@RunWith(RobolectricTestRunner.class)
public class BottomBarActivityTest {
    private final HomeScreen screen = new HomeScreen();

    /**
     * Declares Exception so that the HomeScreen field initializer may throw a checked one; Java
     * makes constructors declare what field initializers throw.
     */
    public BottomBarActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        // Closed after each test, whatever its outcome.
        screen.close();
    }

    @Test
    public void threeTabsEachShowItsPageAndAReselectTellsThePages() throws Exception {
        BottomBarActivity home = screen.start();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("理财", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_text)).getText().toString());
        assertEquals(ASSETS + "/", url(screen.page(null)));
        try (InputStream icon = home.getAssets().open("share/app_icon.png")) {
            // Start-up leaves SecurityManager.keyBytes equal to the bytes of the icon asset, which
            // the test reads on its own.
            assertArrayEquals(icon.readAllBytes(), SecurityManager.keyBytes);
        }

        tabs.getTabAt(2).select();
        // Lets work posted by the tab switch run before the URL is read.
        idle();
        assertEquals(ASSETS + "/mine", url(screen.page(null)));
        assertEquals(screen.page("mine"), screen.page(null));
        // The selected tab is kept under tab_index.
        assertEquals(2, screen.prefs.getInt("tab_index", -1));

        X5WebView mine = HomeScreen.loaded(screen.page("mine"));
        // Selecting the tab that is already selected sends updateEvent to its page, with type
        // onTabChange and the tab index in the payload.
        tabs.getTabAt(2).select();
        JSONObject call = HomeScreen.lastCall(mine);
        assertEquals("updateEvent", call.getString("handlerName"));
        // data is itself a JSON string, and its value holds the event.
        JSONObject event = new JSONObject(call.getString("data")).getJSONObject("value");
        assertEquals("onTabChange", event.getString("type"));
        assertEquals(2, event.getJSONObject("payload").getInt("tabIndex"));
    }

    @Test
    public void setHomeTabIndexThenGetHomeTabIndexAgree() throws Exception {
        BottomBarActivity home = screen.start();
        X5WebView main = screen.page("main");
        BridgePage.call(main, "setHomeTabIndex", "{\"index\":1}");
        // setHomeTabIndex answers by starting BottomBarActivity again; the test hands that intent
        // back to the running activity through newIntent.
        Intent again = shadowOf(screen.app).getNextStartedActivity();
        assertEquals(BottomBarActivity.class.getName(), again.getComponent().getClassName());
        screen.controller.newIntent(again);
        idle();
        assertEquals(1, ((TabLayout) home.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        // Tab 1's page is the fund list.
        assertEquals(ASSETS + "/fundList/fundListIndex", url(screen.page(null)));
        // The index comes back as a JSON number.
        assertEquals("{\"value\":1,\"type\":\"success\"}", BridgePage.call(main, "getHomeTabIndex", "{}"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        BottomBarActivity home = screen.start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Exactly two seconds pass, so the second press falls outside the window and counts as a
        // first press again; the third, with no further delay, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aVerifiedNewerWebPackageReplacesTheBuiltInPages() throws Exception {
        // Stored version 74 and directory dist_0 point the app at a downloaded package.
        screen.prefs.edit().putInt("interface_version", 74).putString("dist_dir", "dist_0").commit();
        // The package root the assertion expects: the downloads directory under external files
        // when storage is mounted, the cache directory otherwise.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? screen.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : screen.app.getCacheDir();
        File dist = new File(root, "cache/output/dist_0");
        dist.mkdirs();
        // Without its index.html the package fails the check: the built-in pages stay.
        screen.start();
        assertEquals(ASSETS + "/", url(screen.page(null)));
        // The first activity is destroyed, so the second start runs the package check again.
        screen.controller.pause().stop().destroy();

        Files.writeString(new File(dist, "index.html").toPath(), "<html>74</html>");
        screen.start();
        assertEquals("file:///" + root.getPath() + "/cache/output/dist_0/index.html#/", url(screen.page(null)));
        // The accepted directory is recorded as runner_dir.
        assertEquals("dist_0", screen.prefs.getString("runner_dir", ""));
    }
}
