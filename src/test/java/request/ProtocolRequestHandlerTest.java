/*
 * Calls the request bridge handler with the JSON a page sends, then checks the answer the page's
 * callback gets and what ApiServer recorded. The handler may answer later from the network, so
 * request() first takes the direct result of BridgePage.call. If that is null, it polls the main
 * looper for the JavaScript the bridge evaluates in the web view and cuts the answer out of that
 * script. setUp starts a fresh server and tearDown stops it, so api.requests holds only one test's
 * calls.
 */
package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;
import com.smallbuer.jsbridge.core.BridgeTiny;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import apistub.ApiServer;

/** request = ProtocolRequestHandler, called as a page calls it, against the API stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRequestHandlerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
        web.addHandlerLocal("request", new ProtocolRequestHandler());
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void aRequestGetsTheServersStatusAndBody() throws Exception {
        // params is a JSON string, not an object; this POST hands it to the server unchanged as
        // the body, as the check on served.get("body") shows.
        JSONObject answer = request(new JSONObject().put("url", api.base + "dsapi/ds-business/appWebPkg/query").put("method", "post")
                .put("params", "{\"serType\":\"home\"}").put("isGM", false)
                .put("headers", new JSONObject().put("App-Code", "code1").put("Source-Channel", "ZX")));
        assertEquals("success", answer.getString("type"));
        assertEquals(200, answer.getJSONObject("value").getInt("status"));
        // value.status is the HTTP status, while value.data holds the response body as a string,
        // which is why it is parsed a second time.
        JSONObject body = new JSONObject(answer.getJSONObject("value").getString("data"));
        assertEquals("73", body.getJSONObject("result").getJSONObject("newestAppWebPkg").getString("id"));
        // The last entry is the request this call made. Each entry maps "method", "body", "path"
        // and every header name to its value.
        Map<String, String> served = api.requests.get(api.requests.size() - 1);
        assertEquals("POST", served.get("method"));
        assertEquals("code1", served.get("App-Code"));
        assertEquals("{\"serType\":\"home\"}", served.get("body"));

        // A GET carries the params as its query; a missing file answers 404.
        answer = request(new JSONObject().put("url", api.base + "files/none.pdf").put("method", "GET").put("params", "{\"v\":\"1\"}")
                .put("isGM", false).put("headers", new JSONObject()));
        // getJSONObject throws if value is absent, so this also checks that a 404 still yields a
        // value object, not only an error.
        assertEquals(404, answer.getJSONObject("value").getInt("status"));
        assertEquals("GET", api.requests.get(api.requests.size() - 1).get("method"));
    }

    @Test
    public void aBadUrlAndARefusedGmConnectionEndAsFailures() throws Exception {
        JSONObject bad = request(new JSONObject().put("url", "not a url").put("method", "POST").put("params", "").put("isGM", false));
        assertEquals("failure", bad.getString("type"));
        // Only a fragment of the error text is matched, since the failure carries the URL parser's
        // message in error.
        assertTrue(bad.getString("error").contains("no scheme was found"));

        // The GM-TLS engine's stand-in refuses every connection.
        JSONObject gm = request(new JSONObject().put("url", api.base.replace("http:", "https:") + "dsapi/ds-business/appPkg/query")
                .put("method", "POST").put("params", "").put("isGM", true).put("headers", new JSONObject()));
        assertEquals("failure", gm.getString("type"));
        // The list is still empty because this test's server is fresh and neither call reached it:
        // the bad URL has no host and the GM connection is refused.
        assertTrue(api.requests.isEmpty());
    }

    /** The page's call and the answer its callback gets, waiting (at most 5 s) for one that comes from the network. */
    private JSONObject request(JSONObject params) throws Exception {
        // The shadow of this view records each script evaluated in it, which is how the answer is
        // read back.
        WebView view = (WebView) web.getView();
        // The last script before the call is kept so that only a later, different script counts as
        // the answer.
        String before = shadowOf(view).getLastEvaluatedJavascript();
        String answer = BridgePage.call(web, "request", params.toString());
        // 100 rounds of 50 ms give the 5 s limit. The sleep lets the handler's network thread run,
        // and idle runs whatever it posted to the main looper.
        for (int i = 0; i < 100 && answer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(view).getLastEvaluatedJavascript();
            if (script != null && !script.equals(before)) {
                // head is BridgeTiny.TO_PAGE up to its %s, the fixed start of every script sent to
                // the page. Cutting head off the front and two characters off the end leaves the
                // message JSON, whose responseData is the answer.
                String head = BridgeTiny.TO_PAGE.substring(0, BridgeTiny.TO_PAGE.indexOf("%s"));
                answer = new JSONObject(script.substring(head.length(), script.length() - 2)).getString("responseData");
            }
        }
        // A null here means no answer arrived within the 5 s.
        assertNotNull(answer);
        return new JSONObject(answer);
    }
}
