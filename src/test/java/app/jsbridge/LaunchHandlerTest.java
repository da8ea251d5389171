/*
 * Checks two page bridge calls on the home screen's "main" web view: openUrl starts a view intent
 * for a web address or launches an app from a package name, and setTitleBar reveals and fills the
 * page's title bar. Each test starts the screen through the shared HomeScreen, and tearDown closes
 * it.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.braratra.cjhx.R;
import com.braratra.cjhx.ui.BottomBarActivity;
import com.braratra.cjhx.ui.HomeScreen;
import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;
import com.dl.cjhx.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchHandlerTest {
    /**
     * One HomeScreen per test instance; tearDown closes it after every test.
     */
    private final HomeScreen screen = new HomeScreen();

    public LaunchHandlerTest() throws Exception {
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void openUrlViewsAWebAddressAndLaunchesAnAppByItsPackage() throws Exception {
        BottomBarActivity home = screen.start();
        X5WebView main = screen.page("main");
        BridgePage.call(main, "openUrl", "{\"url\":\"https://example.com/help\"}");
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/help"), view.getData());

        // A value that is not a web address is treated as a package name; this app's own package
        // resolves to MainActivity.
        BridgePage.call(main, "openUrl", "{\"url\":\"com.braratra.cjhx\"}");
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // An empty request starts nothing and replies the empty-package failure at once.
        assertEquals("{\"error\":\"包名为空!\",\"type\":\"failure\"}", BridgePage.call(main, "openUrl", "{}"));
    }

    @Test
    public void setTitleBarShowsThePagesTitleBar() throws Exception {
        BottomBarActivity home = screen.start();
        X5WebView main = screen.page("main");
        // The title bar sits in the layout two levels above the web view, not inside the web view.
        View titleBar = ((View) main.getParent().getParent()).findViewById(R.id.title_bar);
        // The bar starts hidden, so the later VISIBLE check proves that the call showed it.
        assertEquals(View.GONE, titleBar.getVisibility());
        BridgePage.call(main, "setTitleBar", "{\"title\":\"首页\",\"rightPosition\":[{\"type\":\"share\",\"icon\":\"share\"}]}");
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals("首页", ((TextView) titleBar.findViewById(R.id.tv_title)).getText().toString());
        // The single "share" entry in rightPosition makes the first right icon visible.
        assertEquals(View.VISIBLE, titleBar.findViewById(R.id.iv_right1).getVisibility());
    }
}
