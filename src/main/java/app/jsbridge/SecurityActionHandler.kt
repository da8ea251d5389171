/*
 * Handles four bridge actions chosen at construction. Action 0 posts "finish_preview" on the event
 * bus. Action 1 copies a text field into the clipboard. Action 2 reports biometric state, and any
 * other action closes the RichAuth authorization page. Action 2 first tries to initialise an AES
 * cipher with the key stored under "keyStoreAlias" in AuthStateManager's keystore. Only an
 * invalidated key counts as changed biometry; otherwise BiometricManager's result is mapped to a
 * BiometricStatus.
 */
package app.jsbridge

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.security.keystore.KeyPermanentlyInvalidatedException
import androidx.biometric.BiometricManager
import com.rich.oauth.core.RichAuth
import com.smallbuer.jsbridge.core.CallBackFunction
import com.braratra.cjhx.bean.BiometricStatus
import com.braratra.cjhx.bean.ClipboardBean
import event.EventBus
import json.JsonParser
import security.AuthStateManager
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

class SecurityActionHandler(@JvmField val action: Int) : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction?) {
        when (action) {
            // 关闭预览
            0 -> EventBus.post("finish_preview", "")
            // 设置剪切板
            1 -> {
                val clipboardBean = JsonParser.getInstance().fromJson(data, ClipboardBean::class.java)
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // A null bean gives a clip whose text is null, stored under the label
                // "web_clipboard".
                val clipData = ClipData.newPlainText("web_clipboard", clipboardBean?.text)
                clipboard.setPrimaryClip(clipData)
                replySuccess("success", function)
            }
            // 检查指纹是否被修改
            2 -> {
                val authStateManager = AuthStateManager.getInstance()
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                var isChanged = false
                try {
                    // Loading with a null parameter initialises the keystore before the key is
                    // read.
                    authStateManager.keyStore.load(null)
                    val secretKey = authStateManager.keyStore.getKey("keyStoreAlias", null) as SecretKey?
                    val cipher2 = cipher ?: authStateManager.createCipher()
                    cipher2.init(Cipher.ENCRYPT_MODE, secretKey)
                } catch (e: KeyPermanentlyInvalidatedException) {
                    isChanged = true
                } catch (e: KeyStoreException) {
                } catch (e: CertificateException) {
                } catch (e: UnrecoverableKeyException) {
                } catch (e: IOException) {
                } catch (e: NoSuchAlgorithmException) {
                } catch (e: InvalidKeyException) {
                } catch (e: NoSuchPaddingException) {
                }
                // Every other caught failure leaves isChanged false, so the call falls through to
                // the device status check.
                if (isChanged) {
                    replySuccess(BiometricStatus.BiometryChanged, function)
                } else {
                    val biometricManager = BiometricManager.from(context)
                    // With a weak-biometric check, unsupported, unknown, hardware-unavailable,
                    // no-hardware and security-update results all become NotAvailable. No
                    // enrollment becomes NotEnrolled. Any unlisted code is replied as the raw Int,
                    // which is why flag is typed Any.
                    val flag: Any = when (val status = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                        BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED, BiometricManager.BIOMETRIC_STATUS_UNKNOWN
                        -> BiometricStatus.NotAvailable
                        BiometricManager.BIOMETRIC_SUCCESS -> {
                            BiometricStatus.Success
                        }
                        BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                            BiometricStatus.NotAvailable
                        BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                            BiometricStatus.NotEnrolled
                        BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED, BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                        -> BiometricStatus.NotAvailable
                        else -> status
                    }
                    replySuccess(flag, function)
                }
            }
            // 关闭授权页
            else -> {
                val authService = RichAuth.getInstance()
                authService.closeOauthPage()
                replySuccess("",function)
            }
        }
    }
}
