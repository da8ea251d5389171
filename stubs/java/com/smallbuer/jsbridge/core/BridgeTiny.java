/*
 * Stand-in for the smallbuer jsbridge's BridgeTiny: one per web view, it holds the handlers the page may call
 * and carries the messages both ways. Every message is a JSON object.
 *
 * - webViewLoadJs(view), run on each onPageFinished, evaluates PAGE_JS in the page: it defines
 *   window.WebViewJavascriptBridge with callHandler(name, data, callback) and registerHandler(name, fn), then
 *   fires the document event "WebViewJavascriptBridgeReady". Native calls made before the first injection
 *   wait and are sent right after it.
 * - Page to native: callHandler sends prompt('{"handlerName":name,"data":data,"callbackId":id}') (data: a
 *   string as is, anything else JSON.stringify'd). The web view's WebChromeClient hands the prompt text to
 *   onJsPrompt, which runs the handler registered under that name (getMessageHandlers(), filled by
 *   X5WebView.addHandlerLocal) at once, with the view's context, the data and a CallBackFunction.
 *   A name with no handler gets no answer.
 * - The answer: the string given to that CallBackFunction goes to the page on the main thread as
 *   evaluateJavascript(WebViewJavascriptBridge._handleMessageFromNative({"responseId":id,"responseData":s});)
 *   and the page's callback gets s.
 * - Native to page: callHandler(name, data, callback) evaluates _handleMessageFromNative({"handlerName":..,
 *   "data":..,"callbackId":..}); the page's handler answers with prompt('{"responseId":id,"responseData":r}'),
 *   which onJsPrompt hands to callback.
 * Tests send the prompt text through the system view's WebChromeClient (X5WebView.getView()) and read the
 * answer from ShadowWebView.getLastEvaluatedJavascript().
 */
package com.smallbuer.jsbridge.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeTiny {
    private static final String TAG = "BridgeTiny";
    public static final String TO_PAGE = "WebViewJavascriptBridge._handleMessageFromNative(%s);";
    public static final String PAGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},hs={},n=0;"
            + "function send(m){prompt(JSON.stringify(m));}"
            + "function str(d){return d==null?'':typeof d=='string'?d:JSON.stringify(d);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='cb_'+(++n)+'_'+Date.now();if(cb)cbs[id]=cb;"
            + "send({handlerName:name,data:str(data),callbackId:id});},"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var cb=cbs[m.responseId];delete cbs[m.responseId];"
            + "if(cb)cb(m.responseData);return;}var h=hs[m.handlerName];"
            + "if(h)h(m.data,function(r){if(m.callbackId)send({responseId:m.callbackId,responseData:str(r)});});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final IWebView webView;
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, OnBridgeCallback> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<String> waiting = new ArrayList<>();
    private long lastId;

    public BridgeTiny(IWebView webView) {
        this.webView = webView;
    }

    public Map<String, BridgeHandler> getMessageHandlers() {
        return handlers;
    }

    public void webViewLoadJs(IWebView view) {
        view.evaluateJavascript(PAGE_JS, null);
        if (waiting != null) {
            for (String message : waiting) toPage(message);
            waiting = null;
        }
    }

    public void callHandler(String handlerName, Object data, OnBridgeCallback responseCallback) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName).put("data", data);
            if (responseCallback != null) {
                String id = "native_cb_" + (++lastId);
                callbacks.put(id, responseCallback);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (waiting != null) waiting.add(m.toString());
        else toPage(m.toString());
    }

    public void onJsPrompt(IWebView view, String message) {
        JSONObject m;
        try {
            m = new JSONObject(message);
        } catch (JSONException e) {
            Log.w(TAG, "not a bridge message: " + message);
            return;
        }
        if (m.has("responseId")) {
            OnBridgeCallback callback = callbacks.remove(m.optString("responseId"));
            if (callback != null) callback.onCallBack(m.optString("responseData"));
            return;
        }
        String name = m.optString("handlerName");
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            Log.w(TAG, "no handler registered for " + name);
            return;
        }
        String callbackId = m.optString("callbackId");
        handler.handler(view.getContext(), m.optString("data"), data -> {
            if (callbackId.isEmpty()) return;
            try {
                toPage(new JSONObject().put("responseId", callbackId).put("responseData", data).toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        });
    }

    private void toPage(String message) {
        String script = String.format(TO_PAGE, message);
        if (Looper.myLooper() == Looper.getMainLooper()) webView.evaluateJavascript(script, null);
        else main.post(() -> webView.evaluateJavascript(script, null));
    }
}
