/*
 * Forwards every SDK result, success or not, to the page through the handler, with an empty extra
 * string.
 */
package callback

import app.jsbridge.CertSafeAreaHandler
import cn.com.brivotia.mobile.android.result.Result
import com.smallbuer.jsbridge.core.CallBackFunction

/**
 * The certificate SDK's result to the page as GMResult(code, description), "0" for success. The
 * certificate names all pass tag 2.
 */
class ResultCallback(
    private val handler: CertSafeAreaHandler,
    private val callBackFunction: CallBackFunction,
    tag: Int
) : Result.ResultListener {
    override fun handleResult(result: Result) {
        handler.sendResult(result, "", callBackFunction)
    }
}
