/*
 * Answers a bridge call from a web page by showing a biometric prompt and, once the user passes
 * it, replying with a public key for the requested algorithm. execute parses the params into
 * AuthParams, builds the prompt with its callback, then starts authentication. Every reply to the
 * page comes from inside that callback through replySuccess or replyFailure, run on the executor
 * from ExecutorProvider. The algorithm field picks RSA, SM2 or an unsupported-algorithm failure.
 */
package app.biometric

import android.util.Log
import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.jsbridge.BaseBridgeHandler
import security.AuthStateManager
import security.KeyHelper
import json.JsonParser
import com.smallbuer.jsbridge.core.CallBackFunction
import com.braratra.cjhx.bean.Algorithm
import com.braratra.cjhx.bean.AuthError
import com.braratra.cjhx.bean.AuthParams
import com.braratra.cjhx.bean.BiometricError
import com.braratra.cjhx.bean.BiometricStatus
import java.security.KeyPairGenerator
import java.security.SecureRandom
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.util.Strings
import org.bouncycastle.util.encoders.Hex
import logging.Logger2
import executor.ExecutorProvider

class BiometricAuthHandler : BaseBridgeHandler() {

    override fun execute(context: Context, params: String, callback: CallBackFunction) {
        // A null parse result throws before any prompt is shown, so this path never reaches the
        // callback.
        val d = JsonParser.getInstance().fromJson(params, AuthParams::class.java) ?: throw Exception("参数有误")


        // The cast requires the caller's context to be a FragmentActivity; any other Context
        // throws ClassCastException here.
        val biometricPrompt = BiometricPrompt(
            context as FragmentActivity, ExecutorProvider.getExecutor(context),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    Logger2.log(Log.DEBUG, null, "=>>>onAuthenticationError--$errorCode---$errString")
                    // Maps BiometricPrompt error codes onto the bridge's status and error values.
                    // A code with no branch, such as 6, falls through as its decimal text, so
                    // AuthError gets "6".
                    var x = when (errorCode) {
                        1 -> BiometricStatus.NotAvailable
                        2 -> BiometricStatus.NotAvailable
                        3 -> BiometricError.Timeout
                        4 -> BiometricError.OtherError
                        5 -> BiometricError.SystemCancel
                        7 -> BiometricStatus.BiometryLockout
                        8 -> BiometricError.OtherError
                        9 -> BiometricStatus.BiometryLockout
                        10 -> BiometricError.UserCancel
                        11 -> BiometricStatus.NotEnrolled
                        12 -> BiometricStatus.NotAvailable
                        13 -> BiometricError.UserCancel
                        14 -> BiometricStatus.PasscodeNotSet
                        else -> "$errorCode"
                    }
                    // The mapped code and the system's own message go back together in one failure
                    // reply.
                    replyFailure(AuthError(x.toString(), errString.toString()), callback)
                }

                // This runs once for each rejected biometric while the prompt stays open; the
                // page gets one reply, from the success or the error that ends the prompt.
                override fun onAuthenticationFailed() {
                    Logger2.log(Log.DEBUG, null, "=>>>onAuthenticationFailed--${BiometricError.AuthFailed}")
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    try {
                        AuthStateManager.getInstance().setAuthenticating(context, false)
                        // The match ignores case, so "rsa" and "RSA" both pick this branch.
                        if (Algorithm.RSA.toString().equals(d.algorithm, true)) {
                            // Generate an RSA key pair in the Android keystore and return its public key
                            val keyPairGenerator = KeyPairGenerator.getInstance(
                                KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore"
                            )
                            // The key is for signing and verifying only, with SHA-256 or SHA-1
                            // digests and PKCS#1 padding. The alias is fixed, so each successful
                            // prompt generates a key under the same alias.
                            keyPairGenerator.initialize(
                                KeyGenParameterSpec.Builder(
                                    "key_alias_rsa",
                                    KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
                                )
                                    .setDigests(
                                        KeyProperties.DIGEST_SHA256,
                                        KeyProperties.DIGEST_SHA1
                                    )
                                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                                    .build(), SecureRandom()
                            )
                            val keyPair = keyPairGenerator.generateKeyPair()
                            // The public key's standard encoded bytes become Base64 with no line
                            // breaks, giving one continuous string for the page.
                            var publicString =
                                Base64.encodeToString(keyPair?.public?.encoded, Base64.NO_WRAP)
                            replySuccess(publicString, callback)
                        } else if (Algorithm.SM2.toString().equals(d.algorithm, true)) {
                            // The cast assumes KeyHelper returns a BouncyCastle EC public key.
                            // getEncoded(false) gives the uncompressed point, 0x04 followed by X
                            // and Y, so a 256-bit curve yields 65 bytes and 130 hex characters.
                            val publicEncoded = (KeyHelper.getKeyInfo(context).public as ECPublicKeyParameters).q.getEncoded(false)
                            val publicString = Strings.fromByteArray(Hex.encode(publicEncoded,0,publicEncoded.size))
                            Logger2.log(Log.DEBUG, null, "=>>>publicString--$publicString")
                            replySuccess(publicString,callback)
                        } else {
                            replyFailure("签名算法暂不支持", callback)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any failure in key generation or encoding becomes a failure reply; if
                        // the exception has no message, the reply carries null.
                        replyFailure(e.message, callback)
                    }

                }
            })

        // The prompt text is fixed, and confirmation required asks for an explicit confirm after
        // passive biometrics such as face.
        val title = "指纹验证"
        val builder: BiometricPrompt.PromptInfo.Builder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle("验证指纹解锁应用")
            .setNegativeButtonText("取消")
            .setConfirmationRequired(true)
        // authenticate returns at once, and results arrive later through the callback, so execute
        // itself never replies.
        biometricPrompt.authenticate(builder.build())


    }
}
