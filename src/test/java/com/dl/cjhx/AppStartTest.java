package com.dl.cjhx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dl.cjhx.core.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.shell.SecureApplication;
import prefs.AppPrefsHolder;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherWritesSettingsAndRoutesToSplash() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SecureApplication.instance);
        assertSame(app, SecureApplication.a());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(controller.get().isFinishing());
        assertEquals("https://app.example/", AppPrefsHolder.getInstance().prefs.getString("API_BASE", ""));
        assertEquals("pro", AppPrefsHolder.getInstance().prefs.getString("ENV", ""));
        assertEquals(73, AppPrefsHolder.getInstance().prefs.getInt("web_version", 0));

        // SplashActivity is not in the build yet: the router is asked for its route.
        assertTrue(ShadowLog.getLogsForTag("ARouter").stream()
                .anyMatch(log -> log.msg.contains("/WebView/SplashActivity")));
    }
}
