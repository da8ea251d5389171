/*
 * Checks app start under Robolectric. The Application the runtime creates must be the instance
 * SecureApplication exposes. Setting up MainActivity must finish it, store API_BASE, ENV and
 * web_version in the AppPrefsHolder preferences, and start SplashActivity from the application.
 */
package com.dl.cjhx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dl.cjhx.core.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.shell.SecureApplication;
import com.braratra.cjhx.ui.SplashActivity;
import prefs.AppPrefsHolder;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherWritesSettingsAndRoutesToSplash() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SecureApplication.instance);
        assertSame(app, SecureApplication.a());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup runs create, start and resume, so a finish() called in any of them shows as
        // isFinishing here.
        assertTrue(controller.get().isFinishing());
        assertEquals("https://app.example/", AppPrefsHolder.getInstance().prefs.getString("API_BASE", ""));
        assertEquals("pro", AppPrefsHolder.getInstance().prefs.getString("ENV", ""));
        // The default of 0 means a missing key fails this check as surely as a wrong value.
        assertEquals(73, AppPrefsHolder.getInstance().prefs.getInt("web_version", 0));

        // The router starts the splash route's activity from the application context.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK for a start from a non-activity context. The
        // mask tests only that bit, so other flags on the intent do not matter.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
