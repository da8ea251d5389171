package app.jsbridge

import cn.com.brivotia.mobile.android.managers.CertManager
import com.smallbuer.jsbridge.core.CallBackFunction

/** updateCert's answer, as requestCert's: the user's renewed certificate, else the SDK's result. */
class CertLoginListener(
    certManager: CertManager,
    user: String,
    handler: CertSafeAreaHandler,
    callBackFunction: CallBackFunction
) : CertInfoListener(certManager, user, handler, callBackFunction)
