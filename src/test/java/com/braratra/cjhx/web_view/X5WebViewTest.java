/*
 * Tests X5WebView's bridge dispatch: a handler that is registered runs with the activity as its
 * context and its success reply reaches the page; an unknown name gets no reply; a handler that
 * throws answers failure with its message. It also checks that the file chooser asks the activity
 * for content and keeps the callback. A new activity and web view are built for each test.
 */
package com.braratra.cjhx.web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.smallbuer.jsbridge.core.CallBackFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.jsbridge.BaseBridgeHandler;

@RunWith(RobolectricTestRunner.class)
public class X5WebViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);

    @Test
    public void pageCallRunsTheHandlerAndGetsItsSuccess() throws Exception {
        // A one-slot array, because the anonymous handler cannot assign a local variable.
        Context[] seen = new Context[1];
        web.addHandlerLocal("echo", new BaseBridgeHandler() {
            @Override
            public void execute(Context context, String data, CallBackFunction function) throws Exception {
                seen[0] = context;
                replySuccess(new JSONObject(data).getString("text"), function);
            }
        });
        // replySuccess wraps the value as {"value": ..., "type": "success"}.
        assertEquals("{\"value\":\"hi\",\"type\":\"success\"}", BridgePage.call(web, "echo", "{\"text\":\"hi\"}"));
        assertSame(activity, seen[0]);
    }

    @Test
    public void aNameWithNoHandlerGetsNoAnswer() throws Exception {
        // A name with no handler gets no reply, so call returns null.
        assertNull(BridgePage.call(web, "missing", "{}"));
    }

    @Test
    public void aThrowingHandlerAnswersFailureWithItsMessage() throws Exception {
        web.addHandlerLocal("bad", new BaseBridgeHandler() {
            @Override
            public void execute(Context context, String data, CallBackFunction function) throws Exception {
                throw new Exception("参数有误");
            }
        });
        // The thrown message becomes "error", with type "failure".
        assertEquals("{\"error\":\"参数有误\",\"type\":\"failure\"}", BridgePage.call(web, "bad", ""));
    }

    @Test
    public void fileChooserAsksTheActivityForImagesOrVideos() {
        ValueCallback<Uri[]> callback = uris -> { };
        WebView view = (WebView) web.getView();
        // Null chooser params still start a GET_CONTENT request, with request code 13.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals(13, started.requestCode);
        // The callback is kept on the web view until the activity's result comes back.
        assertSame(callback, web.filePathCallback);
    }
}
