/*
 * Click handler for the back control of the one-click login page: it closes the authorization
 * page, then passes a PressBack result with null extra fields, together with the stored bridge
 * callback, to the handler's replySuccess.
 */
package app.oneclick;

import android.view.View;

import com.rich.oauth.core.RichAuth;
import com.smallbuer.jsbridge.core.CallBackFunction;
import com.braratra.cjhx.bean.OauthResult;
import com.braratra.cjhx.bean.OperationType;


public final class BackClickListener implements View.OnClickListener {

    public final OneClickLoginHandler handler;

    public final CallBackFunction callback;

    public BackClickListener(OneClickLoginHandler handler, CallBackFunction callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RichAuth.getInstance().closeOauthPage();
        handler.replySuccess(new OauthResult(OperationType.PressBack, null, null), callback);
    }
}
