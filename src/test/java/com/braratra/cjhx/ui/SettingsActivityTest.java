/*
 * Tests the settings screen opened from home for a result. Host, port and the switch are stored in
 * preferences. On confirm, the three tab URLs go back to BottomBarActivity, which rebuilds its
 * tabs to load them. HomeScreen provides the home activity and stub server, and is closed after
 * each test.
 */
package com.braratra.cjhx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;

import com.braratra.cjhx.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The HomeScreen constructor can throw, which is why this class's constructor declares
     * Exception.
     */
    private final HomeScreen screen = new HomeScreen();

    public SettingsActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void savesHostAndPortAndHandsTheThreeUrlsToHomeWhichRebuildsItsTabs() {
        BottomBarActivity home = screen.start();
        // Robolectric only records the start, so the intent is read back and the activity is built
        // from it by hand.
        home.startActivityForResult(new Intent(home, SettingsActivity.class), 200);
        Intent open = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        ((EditText) settings.findViewById(R.id.et_host)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.et_port)).setText("8080");
        settings.findViewById(R.id.btn_save).performClick();
        ((Switch) settings.findViewById(R.id.sw_host)).setChecked(true);
        // Host and port are read back from preferences, which the save button wrote.
        assertEquals("127.0.0.1", Prefs.getPreferenceValue(settings, "host", ""));
        assertEquals("8080", Prefs.getPreferenceValue(settings, "port", ""));
        assertEquals(true, Prefs.getPreferenceValue(settings, "check", false));

        ((EditText) settings.findViewById(R.id.et_main)).setText("http://127.0.0.1:8080/#/");
        ((EditText) settings.findViewById(R.id.et_fund)).setText("http://127.0.0.1:8080/#/fund");
        ((EditText) settings.findViewById(R.id.et_mine)).setText("http://127.0.0.1:8080/#/mine");
        settings.findViewById(R.id.btn_confirm).performClick();
        assertTrue(settings.isFinishing());
        ShadowActivity shadow = shadowOf(settings);
        // The result is passed to home by hand, with the same intent, code and data the settings
        // screen set.
        shadowOf(home).receiveResult(open, shadow.getResultCode(), shadow.getResultIntent());
        HomeScreen.idle();

        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // There is one tab for each of the three URLs given.
        assertEquals(3, tabs.getTabCount());
        assertEquals("http://127.0.0.1:8080/#/", HomeScreen.url(screen.page(null)));
        // Tab index 2 is the third tab, which gets the "/mine" URL.
        tabs.getTabAt(2).select();
        HomeScreen.idle();
        assertEquals("http://127.0.0.1:8080/#/mine", HomeScreen.url(screen.page(null)));
    }
}
