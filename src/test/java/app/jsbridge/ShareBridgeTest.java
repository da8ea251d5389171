/*
 * Calls the share and openMiniProgram bridge handlers the way a page does, and checks both the
 * replies and the intents the activity starts. share sends its content through a chooser around
 * ACTION_SEND and posts a SHARE event on the CUSTOM_EVENT channel; empty content comes back as a
 * failure carrying the error code. openMiniProgram replies value 0 and opens a mqqapi link that
 * carries the app id and the Base64 path.
 */
package app.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.braratra.cjhx.bean.EventInfo;
import com.braratra.cjhx.bean.EventTypeEnum;
import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import event.EventBus;

/** share = SdkHandler(2) and openMiniProgram = SdkHandler(1), called as a page calls them. */
@RunWith(RobolectricTestRunner.class)
public class ShareBridgeTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);

    @Test
    public void shareHandsTheContentToTheSharingServiceAndReplies() throws Exception {
        web.addHandlerLocal("share", new SdkHandler(2));
        List<Object> events = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every event posted on the channel lands in
        // the list.
        EventBus.INSTANCE.get("CUSTOM_EVENT").observeForever(events::add);
        String data = new JSONObject().put("platform", "qq").put("shareContent", new JSONObject().put("title", "稳健理财")
                .put("content", "一起来看看").put("url", "https://fund.example/1")).toString();
        JSONObject answer = new JSONObject(BridgePage.call(web, "share", data));
        assertEquals("success", answer.getString("type"));
        assertEquals("success", answer.getJSONObject("value").getString("result"));
        assertEquals("qq", answer.getJSONObject("value").getString("platform"));
        // Sharing goes through a chooser, and the actual ACTION_SEND intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("稳健理财", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("一起来看看\nhttps://fund.example/1", send.getStringExtra(Intent.EXTRA_TEXT));
        // The SHARE event is delivered on the main looper, so it is only in the list after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last event is checked, since the channel may carry others first.
        assertEquals(EventTypeEnum.SHARE, ((EventInfo<?>) events.get(events.size() - 1)).getType());

        // Nothing to share: the service's error comes back as the failure.
        answer = new JSONObject(BridgePage.call(web, "share", "{\"platform\":\"qq\",\"shareContent\":{}}"));
        assertEquals("failure", answer.getString("type"));
        // The failure's error object holds result "fail" and errCode "-6" as strings.
        assertEquals("fail", answer.getJSONObject("error").getString("result"));
        assertEquals("-6", answer.getJSONObject("error").getString("errCode"));
    }

    @Test
    public void openMiniProgramOpensTheMiniProgramsLinkAndReplies() throws Exception {
        web.addHandlerLocal("openMiniProgram", new SdkHandler(1));
        String data = "{\"userName\":\"gh_fund01\",\"path\":\"pages/fund?id=7\",\"miniprogramType\":\"0\"}";
        // The reply is synchronous and carries value 0 as a number, not a string.
        assertEquals("{\"value\":0,\"type\":\"success\"}", BridgePage.call(web, "openMiniProgram", data));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri link = view.getData();
        // Scheme, authority and path are joined by hand so the query parameters stay out of the
        // comparison.
        assertEquals("mqqapi://miniapp/open", link.getScheme() + "://" + link.getAuthority() + link.getPath());
        assertEquals("gh_fund01", link.getQueryParameter("_mappid"));
        // The page path travels Base64 encoded with NO_WRAP, so a path containing "?" and "="
        // survives as a single query value.
        assertEquals("pages/fund?id=7", new String(Base64.decode(link.getQueryParameter("_path"), Base64.NO_WRAP), StandardCharsets.UTF_8));
    }
}
