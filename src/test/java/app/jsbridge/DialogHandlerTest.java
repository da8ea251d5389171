/*
 * Tests the upgrade, showLoading and dismissLoading bridge names against a stub API server. setUp
 * clears the prefs and points API_BASE at the stub, so the upgrade check reads the stub's newest
 * package version. Network replies arrive on other threads, and until runs the main looper while
 * it polls for the dialog, toast or pref that marks the outcome. showLoading keeps its dialog in
 * DialogHolder.dialog, and a later showLoading or dismissLoading acts on that field.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.braratra.cjhx.R;
import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import app.shell.ExitAwareActivity;
import message.ToastMessageHandler;
import prefs.AppPrefsHolder;
import web.protocol.dialog.DialogHolder;
import web.protocol.dialog.LoadingDialog;
import web.protocol.dialog.UpdateDialog;

/** upgrade = DialogHandler(activity, 0), showLoading = DialogHandler(activity, 1) and dismissLoading, called as a page calls them. */
@RunWith(RobolectricTestRunner.class)
public class DialogHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ExitAwareActivity activity = Robolectric.buildActivity(ExitAwareActivity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
        // commit writes synchronously, so API_BASE is in place before any handler reads it, and
        // clear drops the state left by earlier tests.
        AppPrefsHolder.getInstance().prefs.edit().clear().putString("API_BASE", api.base).commit();
        web.addHandlerLocal("upgrade", new DialogHandler(activity, 0));
        web.addHandlerLocal("showLoading", new DialogHandler(activity, 1));
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void anOlderAppShowsTheUpdateDialogWhoseUpdateDownloadsAndInstallsThePackage() throws Exception {
        // A newest package of 2 is newer than the app, so upgrade shows the dialog rather than a
        // toast.
        api.newestAppPkg = 2;
        BridgePage.call(web, "upgrade", "{}");
        until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("版本 2", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.tv_update).performClick();
        // Expects the download under the external downloads folder when external storage is
        // mounted, and under the cache folder otherwise.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : app.getCacheDir();
        File installed = new File(root, "cache/output/dist_0/AndroidManifest.xml");
        // dist_dir becoming dist_0 marks that the package was unpacked, so the manifest file is
        // read only after that.
        until(() -> "dist_0".equals(AppPrefsHolder.getInstance().prefs.getString("dist_dir", "")));
        assertEquals(api.appPackage.get("AndroidManifest.xml"), Files.readString(installed.toPath()));
        // The stub server records each request, so this proves the package came from
        // /files/app.apk.
        assertTrue(api.requests.stream().anyMatch(request -> "/files/app.apk".equals(request.get("path"))));
        // The dialog lives on the main thread, not on a looper that keeps OkHttp's thread.
        assertSame(Looper.getMainLooper(), dialog.getWindow().getDecorView().getHandler().getLooper());
        dialog.dismiss();
    }

    @Test
    public void theSameVersionToastsThatItIsTheLatest() throws Exception {
        // With no newest version set, the version is the same as the app's, so upgrade only toasts
        // and shows no dialog.
        BridgePage.call(web, "upgrade", "{}");
        until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("当前已为最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void showLoadingShowsTheLoadingDialogOnTheTopActivityWithTheMessage() throws Exception {
        assertEquals("{\"value\":\"\",\"type\":\"success\"}", BridgePage.call(web, "showLoading", "{\"message\":\"提交中\"}"));
        LoadingDialog first = DialogHolder.dialog;
        assertTrue(first.isShowing());
        // The loading dialog is themed on the calling activity, which is reached through the
        // dialog's ContextThemeWrapper.
        assertSame(activity, ((ContextThemeWrapper) first.getContext()).getBaseContext());
        assertEquals("提交中", ((TextView) first.findViewById(com.braratra.commonlib.R.id.loading_tv)).getText().toString());

        // A second call replaces the first dialog; without a message the text is hidden.
        BridgePage.call(web, "showLoading", "{}");
        assertFalse(first.isShowing());
        assertEquals(View.GONE, DialogHolder.dialog.findViewById(com.braratra.commonlib.R.id.loading_tv).getVisibility());

        // dismissLoading closes the dialog showLoading keeps.
        LoadingDialog second = DialogHolder.dialog;
        // dismissLoading belongs to ToastMessageHandler with index 0 and closes whatever dialog
        // DialogHolder.dialog holds.
        web.addHandlerLocal("dismissLoading", new ToastMessageHandler(activity, 0));
        assertEquals("{\"value\":\"\",\"type\":\"success\"}", BridgePage.call(web, "dismissLoading", ""));
        assertFalse(second.isShowing());
    }

    /** Runs the main looper while the stub server and the download answer, until done holds (at most 5 s). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // There are at most 100 rounds of 50 ms, which is about 5 s. Each round idles the main
        // looper so that callbacks posted from the network threads can run.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checks the condition once more, so a timeout fails the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }
}
