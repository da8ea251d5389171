/*
 * Turns the certificate SDK's result into the page's reply. On resultID "000000" it reads the
 * stored certificate for user from certManager and sends it as the value. Any other result goes
 * back through handler with an empty extra argument. CertLoginListener reuses this behaviour
 * unchanged.
 */
package app.jsbridge

import cn.com.brivotia.mobile.android.managers.CertManager
import cn.com.brivotia.mobile.android.result.Result
import com.smallbuer.jsbridge.core.CallBackFunction

/**
 * requestCert's answer: the user's new certificate (Base64) once the SDK has it, else the SDK's code
 * and description.
 */
open class CertInfoListener(
    private val certManager: CertManager,
    private val user: String,
    private val handler: CertSafeAreaHandler,
    private val callBackFunction: CallBackFunction
) : Result.ResultListener {
    override fun handleResult(result: Result) {
        if (result.resultID == "000000") {
            handler.respondWithValue(certManager.getCert(user), callBackFunction)
        } else {
            handler.sendResult(result, "", callBackFunction)
        }
    }
}
