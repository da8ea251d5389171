/*
 * Walks the app's screens one activity at a time. run builds each activity from the Intent the
 * previous one started, lets it settle, prints and draws its window, then answers a showing dialog
 * and a visible guide skip button. The next Intent is taken from the application's record of
 * started activities. The walk ends when none was started, when the class is missing, or after 10
 * screens. The servers and device state are set up before the first screen, because the launcher
 * and later screens read them during setup.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.braratra.cjhx.R;
import com.dl.cjhx.MainActivity;
import com.rich.oauth.core.RichAuth;

import apistub.ApiServer;
import prefs.AppPrefsHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import keystore.AndroidKeyStore;
import stub.RapidAuthServer;

/**
 * The start command (README): Robolectric plays the host. It starts the API stub server, creates the
 * Application from the manifest, starts the launcher activity, follows each activity it starts (with
 * API_BASE pointed at the stub server before any screen after the launcher reads it), and for each
 * prints the visible texts (and the pages its web views load), and those of a dialog it shows, and
 * writes a PNG under target/screens.
 * Where a screen waits for its user, it does what a first-time user does: agree to the protocol and
 * leave the guide. device() plays the device's part that the host lacks. The rapid-auth stub server
 * knows the app id the home screen starts RichAuth with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void run() throws Exception {
        ApiServer api = new ApiServer();
        Application app = RuntimeEnvironment.getApplication();
        // device runs before any activity, so the key store and ANDROID_ID exist when the launcher
        // first uses them.
        device(app);
        RapidAuthServer rapidAuth = new RapidAuthServer();
        rapidAuth.apps.put("YOUR_RICHAUTH_APP_ID", "app-key");
        // RichAuth.server is set before the first screen, so the home screen's RichAuth calls go
        // to rapidAuth from its first call.
        RichAuth.server = rapidAuth.url();
        System.out.println("Application: " + app.getClass().getName() + ", API stub server: " + api.base);
        Intent next = new Intent(app, MainActivity.class);
        // The 10-step cap stops activities that keep starting each other; a null next ends the
        // walk when the last screen started nothing.
        for (int step = 0; next != null && step < 10; step++) {
            String name = next.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // A class named in an Intent but absent from the classpath ends the walk with a
                // note rather than a test error.
                System.out.println("Started " + name + ", which is not in the build yet.");
                break;
            }
            // The launcher writes API_BASE itself, so the override is written only for later
            // screens. commit writes synchronously, so the value is in place before the activity
            // is built.
            if (type != MainActivity.class) {
                AppPrefsHolder.getInstance().prefs.edit().putString("API_BASE", api.base).commit();
            }
            // The Intent is passed along so the screen receives the extras its predecessor set.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            settle(activity);
            String screen = activity.getClass().getSimpleName();
            show("Screen: " + screen + (activity.isFinishing() ? " (finished)" : ""), screen, activity.getWindow().getDecorView());
            // getLatestDialog is the last dialog created, possibly by an earlier screen; isShowing
            // skips one already dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show("Dialog over " + screen, screen + "-dialog", dialog.getWindow().getDecorView());
                // A dialog without tv_confirm is only printed and drawn, not answered.
                View agree = dialog.findViewById(R.id.tv_confirm);
                if (agree != null) {
                    System.out.println("User taps: " + ((TextView) agree).getText());
                    agree.performClick();
                }
            }
            View skip = activity.findViewById(R.id.tv_guide_skip);
            // isShown needs the view and all its ancestors visible and attached, so a skip button
            // on a hidden guide is not tapped. Settling again after the tap lets the activity it
            // starts be recorded.
            if (skip != null && skip.isShown()) {
                System.out.println("User taps: " + ((TextView) skip).getText());
                skip.performClick();
                settle(activity);
            }
            // The next Intent comes from the activities started on the application; it is null
            // when nothing more was started.
            next = shadowOf(app).getNextStartedActivity();
        }
        // Only log lines tagged ARouter are printed, after the whole walk.
        ShadowLog.getLogsForTag("ARouter").forEach(log -> System.out.println("Router: " + log.msg));
        // Every request the API server recorded, in the order it saw them, by method and path.
        api.requests.forEach(request -> System.out.println("API stub server: " + request.get("method") + " " + request.get("path")));
        api.stop();
        rapidAuth.stop();
    }

    /** The device's part that the host lacks: Android's key store and CA store, and an ANDROID_ID (64 bits, in hex). */
    public static void device(Application app) {
        AndroidKeyStore.install();
        // %016x pads the random 64-bit value to 16 hex digits. For example, 42 gives
        // 000000000000002a, and a negative long prints in two's complement, so the ID is always
        // exactly 16 digits.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, String.format("%016x", new SecureRandom().nextLong()));
    }

    /** The main looper runs while the stub servers answer, until the screen finishes or 3 s pass. */
    private static void settle(Activity activity) throws InterruptedException {
        // Each round advances the looper 100 ms, so delayed posts fire, then sleeps 100 ms of real
        // time so server threads can answer. The loop stops early once the screen finishes.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (activity.isFinishing()) break;
            Thread.sleep(100);
        }
    }

    private static void show(String title, String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(title + " texts: " + texts);
        // A root that was never laid out has width 0, and createBitmap rejects a zero size, so
        // only its texts are printed.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens.dir system property can move the folder; mkdirs is harmless when it already
        // exists.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        // Pictures are named by screen, so a screen reached twice overwrites its earlier picture.
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone is skipped along with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add nothing. Buttons are TextViews too, so their labels are collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // getLastLoadedUrl is null for a WebView that never loaded a URL, which prints as "page
        // null".
        if (view instanceof WebView) texts.add("page " + shadowOf((WebView) view).getLastLoadedUrl());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
