/*
 * Base for JS bridge handlers: handler runs the subclass's execute and turns any exception into a
 * logged failure reply. replySuccess and replyFailure wrap a value in a Success or Failure bean
 * and send its JSON through the callback.
 */
package app.jsbridge;

import android.util.Log;
import android.content.Context;

import com.braratra.cjhx.bean.Failure;
import com.braratra.cjhx.bean.Success;
import com.smallbuer.jsbridge.core.BridgeHandler;
import com.smallbuer.jsbridge.core.CallBackFunction;

import json.JsonParser;
import logging.Logger2;

/**
 * Base of every bridge handler: the page's call runs execute, and the page gets {"value":..,"type":"success"}
 * or {"error":..,"type":"failure"}; an exception thrown by execute becomes a failure carrying its message.
 */
public abstract class BaseBridgeHandler extends BridgeHandler {
    /**
     * Nothing is sent for an execute that returns normally, so execute must call replySuccess or
     * replyFailure itself.
     */
    public abstract void execute(Context context, String data, CallBackFunction function) throws Exception;

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        try {
            execute(context, data, function);
        } catch (Exception e) {
            Logger2.INSTANCE.log(Log.ERROR, e, "=>>>" + getClass().getSimpleName() + " failed");
            // The page gets a reply even when execute threw; if e.getMessage() is null, the
            // failure carries a null error.
            replyFailure(e.getMessage(), function);
        }
    }

    public void replySuccess(Object value, CallBackFunction function) {
        function.onCallBack(JsonParser.getInstance().toJson(new Success<>(value, "success")));
    }

    public void replyFailure(Object error, CallBackFunction function) {
        function.onCallBack(JsonParser.getInstance().toJson(new Failure<>(error, "failure")));
    }
}
