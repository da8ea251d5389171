/*
 * Drives the page cache through the bridge: each call sends a JSON argument string to a handler
 * registered on a WebView inside a Robolectric activity, and the test compares the raw JSON reply
 * as a string. Put, remove and a get of a missing key all answer success, the last two with an
 * empty value, so a missing entry is never reported as a failure. Clear answers null from
 * BridgePage.call and posts one CACHE_EVENT.
 */
package appcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braratra.cjhx.web_view.BridgePage;
import com.braratra.cjhx.web_view.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.jsbridge.CacheHandler;
import app.jsbridge.NavCacheClipboardHandler;
import app.shell.ExitAwareActivity;
import event.EventBus;

/** putAppCache, getAppCache, removeAppCache and clearAppCache on the page's "h5_cache" store. */
@RunWith(RobolectricTestRunner.class)
public class AppCacheHandlersTest {
    private final ExitAwareActivity activity = Robolectric.buildActivity(ExitAwareActivity.class).setup().get();
    private final X5WebView web = new X5WebView(activity, null);

    {
        // The instance initializer runs after the field initializers, so web already exists here,
        // and JUnit builds a new instance per test, so each test registers its own handlers.
        web.addHandlerLocal("putAppCache", new AppCachePutHandler());
        web.addHandlerLocal("getAppCache", new AppCacheGetHandler());
        web.addHandlerLocal("removeAppCache", new CacheHandler(1));
        web.addHandlerLocal("clearAppCache", new NavCacheClipboardHandler(3));
    }

    private String get(String key) throws Exception {
        // The key is pasted into the JSON unescaped, so it must not contain a quote or a
        // backslash.
        return BridgePage.call(web, "getAppCache", "{\"key\":\"" + key + "\"}");
    }

    private static String success(String value) {
        // Replies are compared as whole strings, so the field order, value before type, is part of
        // the expectation.
        return "{\"value\":\"" + value + "\",\"type\":\"success\"}";
    }

    @Test
    public void theCacheReturnsWhatWasPutAndForgetsWhatWasRemoved() throws Exception {
        assertEquals(success(""), BridgePage.call(web, "putAppCache", "{\"key\":\"token\",\"value\":\"t-42\"}"));
        assertEquals(success("t-42"), get("token"));
        assertEquals(success(""), BridgePage.call(web, "removeAppCache", "{\"key\":\"token\"}"));
        assertEquals(success(""), get("token"));
        assertEquals("{\"error\":\"缓存key为空!\",\"type\":\"failure\"}", BridgePage.call(web, "putAppCache", "{\"value\":\"x\"}"));
    }

    @Test
    public void clearAppCacheForgetsEverythingAndTellsTheScreens() throws Exception {
        List<Object> events = new ArrayList<>();
        EventBus.INSTANCE.get("CACHE_EVENT").observeForever(events::add);
        BridgePage.call(web, "putAppCache", "{\"key\":\"a\",\"value\":\"1\"}");
        BridgePage.call(web, "putAppCache", "{\"key\":\"b\",\"value\":\"2\"}");
        assertNull(BridgePage.call(web, "clearAppCache", ""));
        assertEquals(success(""), get("a"));
        assertEquals(success(""), get("b"));
        // Exactly one event for the whole clear, although two keys were stored.
        assertEquals(1, events.size());
    }
}
