/*
 * Plays the page's side of the JS bridge in tests. call() sends a message through the web view's
 * chrome client as a prompt, in the way the page's callHandler does. answer() then idles the main
 * looper and reads the last evaluated script back as the native reply, keeping it only if its
 * responseId matches the call's callback id. A static counter makes the callback ids, which
 * lastAnswer reuses.
 */
package com.braratra.cjhx.web_view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.smallbuer.jsbridge.core.BridgeTiny;

import org.json.JSONException;
import org.json.JSONObject;

/** The page's side of the bridge in tests (protocol: the top of stubs' BridgeTiny). */
public final class BridgePage {
    /**
     * The counter is static, so ids keep rising across tests in the same JVM; only the latest id
     * matters.
     */
    private static int calls;

    /**
     * Sends what the page's WebViewJavascriptBridge.callHandler(name, data, cb) sends, through the web view's
     * chrome client, runs the main looper, and returns what cb would get, or null when no answer came.
     */
    public static String call(X5WebView web, String name, String data) throws JSONException {
        WebView view = (WebView) web.getView();
        // For example, the third call gets "cb_3".
        String id = "cb_" + (++calls);
        String message = new JSONObject().put("handlerName", name).put("data", data).put("callbackId", id).toString();
        // The message goes in as the prompt text; the JsPromptResult's listener does nothing.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), message, "", new JsPromptResult(r -> { }));
        return answer(web, id);
    }

    /** Runs the main looper and returns the answer to the page's latest call, or null when none came yet. */
    public static String lastAnswer(X5WebView web) throws JSONException {
        return answer(web, "cb_" + calls);
    }

    private static String answer(X5WebView web, String id) throws JSONException {
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) web.getView()).getLastEvaluatedJavascript();
        String head = BridgeTiny.TO_PAGE.substring(0, BridgeTiny.TO_PAGE.indexOf("%s"));
        // Null when no script ran, or when the last script is not a message to the page.
        if (script == null || !script.startsWith(head)) return null;
        JSONObject answer = new JSONObject(script.substring(head.length(), script.length() - 2));
        // A later native call, such as one with no responseId, does not count as the answer.
        return id.equals(answer.optString("responseId")) ? answer.getString("responseData") : null;
    }
}
