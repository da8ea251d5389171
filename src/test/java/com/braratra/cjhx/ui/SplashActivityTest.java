/*
 * Tests the splash screen's paths into the app, running against the stub API server. These are the
 * first-launch guide, the ad countdown on later launches, accepting or declining the protocol
 * dialog, and the web-package update check (download and unzip, a corrupt archive, a non-zero
 * answer). Most of the work runs on the server's thread and is posted back to the main looper, so
 * tests wait with until(), which idles the looper and sleeps between checks. routedHome() tells
 * when the router has started BottomBarActivity.
 */
package com.braratra.cjhx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braratra.cjhx.R;
import com.braratra.cjhx.bean.PDFBean;
import com.braratra.cjhx.bean.ProgressInfo;
import com.braratra.cjhx.bean.UpdateStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import app.update.UpdateChecker;
import event.EventBus;
import network.NetworkMonitor;
import prefs.AppPrefsHolder;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ApiServer api;
    private Application app;
    private SharedPreferences prefs;
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
        app = RuntimeEnvironment.getApplication();
        prefs = AppPrefsHolder.getInstance().prefs;
        // What MainActivity leaves, with API_BASE pointed at the stub server.
        prefs.edit().clear().putString("API_BASE", api.base).putInt("web_version", 73).commit();
    }

    @After
    public void tearDown() {
        // The splash is destroyed only when a test started one.
        if (controller != null) controller.destroy();
        api.stop();
    }

    @Test
    public void firstLaunchShowsTheGuideAndEnterReachesHome() throws Exception {
        SplashActivity splash = start();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_guide).getVisibility());
        // LAUNCH_KEY is already stored while the guide shows, so the next launch skips the guide.
        assertTrue(prefs.getBoolean("LAUNCH_KEY", false));
        ViewPager pager = splash.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        View enter = splash.findViewById(R.id.tv_guide_enter);
        assertEquals(View.GONE, enter.getVisibility());
        // The enter button shows only on the last of the four pages, index 3.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        until(SplashActivityTest::routedHome);
        assertTrue(splash.isFinishing());
        // The first request the server recorded is the privacy-agreement call; its map holds the
        // path, the body and the headers.
        Map<String, String> privacy = api.requests.get(0);
        assertEquals("/dsapi/ds-business/app/getPrivacyAgreement", privacy.get("path"));
        assertEquals("{\"serType\": \"home\"}", privacy.get("body"));
        assertEquals("YOUR_APP_CODE", privacy.get("App-Code"));
        assertEquals("ZX", privacy.get("Source-Channel"));
    }

    @Test
    public void laterLaunchShowsTheAdAndCountsDownToHome() throws Exception {
        // Both flags set make this a later launch: no guide and no protocol dialog.
        prefs.edit().putBoolean("LAUNCH_KEY", true).putBoolean("PROTOCOL_KEY", true).commit();
        // Fetches the ad info and waits until it is stored, so that the splash finds an ad when it
        // starts.
        new UpdateChecker().fetchGuide(app);
        until(() -> prefs.getString("adInfo", "").contains("ad.png"));

        SplashActivity splash = start();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_ad).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_ad_enter).getVisibility());
        TextView skip = splash.findViewById(R.id.tv_ad_skip);
        // Waits for the first tick at 3 s; one more second of clock should show 2 s.
        until(() -> skip.getText().toString().equals("跳过 3 s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2 s", skip.getText().toString());
        // After only 1 of the 3 seconds, home has not been started.
        assertFalse(routedHome());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(SplashActivityTest::routedHome);
        // Takes away the home intent so that the next one read comes from the ad click.
        shadowOf(app).getNextStartedActivity();
        splash.findViewById(R.id.tv_ad_enter).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreeStoresTheConsentAndStartsTheNetworkReceiver() throws Exception {
        SplashActivity splash = start();
        // The protocol dialog appears because PROTOCOL_KEY is unset.
        Dialog protocol = shownDialog();
        TextView content = protocol.findViewById(R.id.tv_content);
        assertEquals("欢迎使用！请阅读并同意《用户协议》和《隐私政策》后开始使用。", content.getText().toString());
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent pdf = shadowOf(app).getNextStartedActivity();
        assertEquals(NewPdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(api.base + "files/agreement.pdf", ((PDFBean) pdf.getSerializableExtra("pdf_params")).getUrl());

        protocol.findViewById(R.id.tv_confirm).performClick();
        assertFalse(protocol.isShowing());
        assertTrue(prefs.getBoolean("PROTOCOL_KEY", false));
        // Agreeing registers NetworkMonitor's shared receiver with the application.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver == NetworkMonitor.ReceiverHolder.receiver));
        // The splash stays open after agreeing.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void declineAsksToConfirmThenExits() throws Exception {
        SplashActivity splash = start();
        Dialog protocol = shownDialog();
        // Declining does not exit straight away; it swaps the protocol for a confirm dialog.
        protocol.findViewById(R.id.tv_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(protocol, confirm);
        assertFalse(protocol.isShowing());
        // "再次查看" brings the protocol back, to agree after all.
        confirm.findViewById(R.id.tv_confirm).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertTrue(((TextView) again.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));

        // A second decline brings back the confirm dialog, and its cancel exits the app.
        again.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // The consent was never stored.
        assertFalse(prefs.getBoolean("PROTOCOL_KEY", false));
    }

    @Test
    public void aNewerWebPackageIsDownloadedUnzippedAndShownAsProgress() throws Exception {
        // Version 74 is above the stored web_version of 73 and is marked compulsory, so the
        // download starts.
        api.newestWebPkg = 74;
        api.compelWebPkg = 74;
        api.webPackage.put("index.html", "<html>74</html>");
        List<UpdateStatus> statuses = new ArrayList<>();
        // The observer is added before start so that the first status, FORCE_START, is captured.
        EventBus.INSTANCE.get("update_event").observeForever(value -> statuses.add(((ProgressInfo) value).getStatus()));

        SplashActivity splash = start();
        splash.findViewById(R.id.tv_guide_skip).performClick();
        until(SplashActivityTest::routedHome);
        assertEquals(UpdateStatus.FORCE_START, statuses.get(0));
        assertTrue(statuses.contains(UpdateStatus.DOWN));
        // The last two statuses must be UNZIP and then FINISH, in that order.
        assertEquals(List.of(UpdateStatus.UNZIP, UpdateStatus.FINISH), statuses.subList(statuses.size() - 2, statuses.size()));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_update).getVisibility());
        // The progress text keeps the unzip label after finishing.
        assertEquals("解压中", ((TextView) splash.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(74, prefs.getInt("interface_version", 0));
        assertEquals("dist_0", prefs.getString("dist_dir", ""));
        // Uses the same directory choice as the code under test: external downloads when storage
        // is mounted, otherwise the cache.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : app.getCacheDir();
        assertEquals("<html>74</html>", Files.readString(new File(dir, "cache/output/dist_0/index.html").toPath()));
    }

    @Test
    public void aCorruptWebPackageKeepsTheRunningPagesAndStillGoesHome() throws Exception {
        api.newestWebPkg = 74;
        api.compelWebPkg = 74;
        // The archive is replaced with text that is not a zip, so unzipping fails.
        api.documents.put("dist.zip", "<html>502 Bad Gateway</html>");
        SplashActivity splash = start();
        splash.findViewById(R.id.tv_guide_skip).performClick();
        until(SplashActivityTest::routedHome);
        // dist_dir stays empty, so the pages already in use are kept.
        assertEquals("", prefs.getString("dist_dir", ""));
    }

    @Test
    public void aNonZeroAnswerGoesHomeWithoutDownloading() throws Exception {
        api.newestWebPkg = 74;
        // A non-zero code on the query stops the update before anything is downloaded.
        api.codes.put("appWebPkg/query", "1");
        SplashActivity splash = start();
        splash.findViewById(R.id.tv_guide_skip).performClick();
        until(SplashActivityTest::routedHome);
        assertTrue(api.requests.stream().noneMatch(request -> request.get("path").startsWith("/files/")));
        // The -1 default shows that interface_version was never written.
        assertEquals(-1, prefs.getInt("interface_version", -1));
    }

    private SplashActivity start() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    private static Dialog shownDialog() throws InterruptedException {
        // The dialog is shown only after work posted at startup, so the test waits for it.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The router has started BottomBarActivity. */
    private static boolean routedHome() {
        // peek leaves the intent in the queue, so a later get still returns it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && BottomBarActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /** Runs the main looper while the stub server answers, until done holds (at most 5 s). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms (5 s); the sleep gives the server thread time to answer, and
        // the final assert fails the test on timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
