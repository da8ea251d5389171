package com.braratra.cjhx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        assertEquals("{\"value\":{\"isSuccess\":true},\"type\":\"success\"}", BridgePage.call(screen.page("main"), "navigationTo",
                "{\"url\":\"" + url + "\",\"param\":{\"titleBar\":{\"title\":\"我的资产\"}}}"));
        Intent intent = shadowOf(screen.app).getNextStartedActivity();
        WebViewActivity pushed = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        X5WebView web = pushed.findViewById(R.id.x5_web_view);
        assertEquals(url, HomeScreen.url(web));
        assertEquals(View.VISIBLE, pushed.findViewById(R.id.title_bar).getVisibility());
        assertEquals("我的资产", ((TextView) pushed.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, pushed.findViewById(R.id.iv_title_back).getVisibility());

        BridgePage.call(web, "navigationBack", "{}");
        assertTrue(pushed.isFinishing());
    }
}
