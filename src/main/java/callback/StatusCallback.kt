/*
 * Turns a certificate-status result into the page's answer, parsing the status JSON only on the
 * SDK's success ID.
 */
package callback

import app.jsbridge.CertSafeAreaHandler
import cn.com.brivotia.mobile.android.result.Result
import com.braratra.cjhx.bean.CertStatusBean
import com.braratra.cjhx.bean.GMResult
import com.smallbuer.jsbridge.core.CallBackFunction
import json.JsonParser

/**
 * getCertStatus's answer: GMResult("0", CertStatusBean) from the SDK's status, else the SDK's code
 * and description. The certificate names all pass tag 2.
 */
class StatusCallback(
    private val handler: CertSafeAreaHandler,
    private val callBackFunction: CallBackFunction,
    tag: Int
) : Result.ResultListener {
    override fun handleResult(result: Result) {
        // "000000" is the success ID; only then is resultDesc read as status JSON.
        if (result.resultID == "000000") {
            val status = JsonParser.getInstance().fromJson(result.resultDesc, CertStatusBean::class.java)
            // A null parse still replies code "0", with a null status.
            handler.replySuccess(GMResult("0", status), callBackFunction)
        } else {
            handler.sendResult(result, "", callBackFunction)
        }
    }
}
