/*
 * Placeholder for the first-commit src/main/java/app/oneclick/OneClickLoginHandler.java until the
 * one-click-login issue builds it (delete this file then): the reply MultiActionClickListener calls.
 */
package app.oneclick;

import com.smallbuer.jsbridge.core.CallBackFunction;

import json.JsonParser;

public final class OneClickLoginHandler {
    public void reply(Object value, CallBackFunction callback) {
        callback.onCallBack(JsonParser.getInstance().toJson(value));
    }
}
