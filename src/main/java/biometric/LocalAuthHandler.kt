/*
 * Signs page-given text with a locally held key, but only inside a successful BiometricPrompt
 * callback. execute parses AuthParams, shows the prompt on the activity and maps its outcomes to
 * replies. sign picks the key and algorithm from AuthParams.algorithm, ignoring case. Both signing
 * paths read keys made elsewhere: the Android key store entry and KeyHelper's pair.
 */
package biometric

import android.content.Context
import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.jsbridge.BaseBridgeHandler
import com.braratra.cjhx.bean.Algorithm
import com.braratra.cjhx.bean.AuthError
import com.braratra.cjhx.bean.AuthParams
import com.braratra.cjhx.bean.BiometricError
import com.braratra.cjhx.bean.BiometricStatus
import com.smallbuer.jsbridge.core.CallBackFunction
import executor.ExecutorProvider
import json.JsonParser
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.crypto.signers.SM2Signer
import org.bouncycastle.util.encoders.Hex
import security.KeyHelper
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Signature

/**
 * localAuth: after a passed biometric prompt, signs AuthParams.signedText with the key openLocalAuth made:
 * RSA ("key_alias_rsa" in the key store, SHA256withRSA, Base64) or SM2 (KeyHelper's pair, SM3withSM2, hex).
 * Prompt errors reply an AuthError mapped as openLocalAuth maps them.
 */
class LocalAuthHandler : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction) {
        // Missing params throw before any prompt is shown.
        val params = JsonParser.getInstance().fromJson(data, AuthParams::class.java) ?: throw Exception("参数有误")
        // context must be a FragmentActivity, and the prompt's callbacks run on ExecutorProvider's
        // executor.
        BiometricPrompt(context as FragmentActivity, ExecutorProvider.getExecutor(context),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        // Mapped codes send their entry's toString and unmapped ones their number.
                        // For example, code 10 sends UserCancel, while 6, which is not in ERRORS,
                        // sends "6".
                        replyFailure(AuthError((ERRORS[errorCode] ?: errorCode).toString(), errString.toString()), function)
                    }

                    override fun onAuthenticationFailed() {
                        // A rejected attempt replies with an empty message.
                        replyFailure(AuthError(BiometricError.AuthFailed.toString(), ""), function)
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        try {
                            // Signing errors, such as a missing key or an unknown algorithm, come
                            // back as a failure carrying their message.
                            replySuccess(sign(context, params), function)
                        } catch (e: Exception) {
                            replyFailure(e.message, function)
                        }
                    }
                }).authenticate(BiometricPrompt.PromptInfo.Builder().setTitle("指纹验证")
                .setSubtitle("验证指纹完成签名").setNegativeButtonText("取消").build())
    }

    private fun sign(context: Context, params: AuthParams): String {
        // Kotlin's toByteArray encodes as UTF-8, so the UTF-8 bytes of the text are what gets
        // signed.
        val text = params.signedText.toByteArray()
        if (Algorithm.RSA.toString().equals(params.algorithm, true)) {
            // load(null) must run before the key store can be read.
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            // A missing alias yields null, which becomes the "未开启本地认证" error.
            val key = keyStore.getKey("key_alias_rsa", null) as PrivateKey? ?: throw Exception("未开启本地认证")
            val signature = Signature.getInstance("SHA256withRSA").apply { initSign(key); update(text) }.sign()
            return Base64.encodeToString(signature, Base64.NO_WRAP)
        }
        if (Algorithm.SM2.toString().equals(params.algorithm, true)) {
            val signer = SM2Signer()
            // Each SM2 signature draws fresh randomness, so two signatures of the same text
            // differ.
            signer.init(true, ParametersWithRandom(KeyHelper.getKeyInfo(context).private, SecureRandom()))
            signer.update(text, 0, text.size)
            // The reply is lower-case hex of the signer's encoded signature.
            return Hex.toHexString(signer.generateSignature())
        }
        // Any algorithm other than RSA or SM2 ends here.
        throw Exception("签名算法暂不支持")
    }

    companion object {
        /** BiometricPrompt ERROR_* codes; others are replied as their number. */
        private val ERRORS = mapOf(1 to BiometricStatus.NotAvailable, 2 to BiometricStatus.NotAvailable,
                3 to BiometricError.Timeout, 4 to BiometricError.OtherError, 5 to BiometricError.SystemCancel,
                7 to BiometricStatus.BiometryLockout, 8 to BiometricError.OtherError, 9 to BiometricStatus.BiometryLockout,
                10 to BiometricError.UserCancel, 11 to BiometricStatus.NotEnrolled, 12 to BiometricStatus.NotAvailable,
                13 to BiometricError.UserCancel, 14 to BiometricStatus.PasscodeNotSet)
    }
}
