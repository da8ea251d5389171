/*
 * Tests WebViewActivity. The home page's navigationTo bridge call opens it with a title bar, and
 * navigationBack closes it. Its file chooser sends a camera capture request, and a missing or
 * unusable picture answers the page with null. Home comes from HomeScreen, which is closed after
 * each test.
 */
package com.braratra.cjhx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import com.braratra.cjhx.R;
import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final HomeScreen screen = new HomeScreen();

    public WebViewActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void navigationToOpensAPageWithItsTitleBarAndNavigationBackClosesIt() throws Exception {
        screen.start();
        String url = HomeScreen.ASSETS + "/mine";
        // navigationTo answers success right away through the bridge, while the new screen is only
        // recorded as started.
        assertEquals("{\"value\":{\"isSuccess\":true},\"type\":\"success\"}", BridgePage.call(screen.page("main"), "navigationTo",
                "{\"url\":\"" + url + "\",\"param\":{\"titleBar\":{\"title\":\"我的资产\"}}}"));
        Intent intent = shadowOf(screen.app).getNextStartedActivity();
        WebViewActivity pushed = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        X5WebView web = pushed.findViewById(R.id.x5_web_view);
        assertEquals(url, HomeScreen.url(web));
        assertEquals(View.VISIBLE, pushed.findViewById(R.id.title_bar).getVisibility());
        assertEquals("我的资产", ((TextView) pushed.findViewById(R.id.tv_title)).getText().toString());
        // A title is set, yet the back icon stays hidden.
        assertEquals(View.GONE, pushed.findViewById(R.id.iv_title_back).getVisibility());

        BridgePage.call(web, "navigationBack", "{}");
        // navigationBack finishes the pushed screen.
        assertTrue(pushed.isFinishing());
    }

    @Test
    public void theCameraAnswersThePagesFileInputWithoutCrashingOnAMissingPicture() {
        // The screen is launched straight from a url extra, without going through home.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", HomeScreen.ASSETS + "/mine")).setup().get();
        WebView view = (WebView) ((X5WebView) activity.findViewById(R.id.x5_web_view)).getView();
        List<Uri[]> answers = new ArrayList<>();
        // Image types with capture enabled make the chooser open the camera rather than a picker.
        WebChromeClient.FileChooserParams camera = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return true; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        // No thumbnail, then a thumbnail the gallery does not take: neither is a chosen file.
        for (Intent shot : new Intent[] {null, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))}) {
            shadowOf(view).getWebChromeClient().onShowFileChooser(view, answers::add, camera);
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shot);
        }
        // Each chooser call gets exactly one answer, and both answers are null.
        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertNull(answers.get(1));
    }
}
