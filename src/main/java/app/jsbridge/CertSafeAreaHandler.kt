/*
 * Answers JavaScript bridge calls in one of three modes fixed at construction: kind 0 reports the
 * screen's safe-area insets, kind 1 opens a PDF screen, and any other kind runs a certificate
 * operation whose name is held in data. The Context constructor leaves kind to the caller, while
 * the String constructor always sets kind 2 and stores the operation name. execute branches on
 * kind. Every answer goes through replySuccess or replyFailure, either directly or through
 * respondWithValue or sendStatusBarInset. Asynchronous certificate operations answer later through
 * callback objects that receive this handler and the CallBackFunction.
 */
package app.jsbridge

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Window
import cn.com.brivotia.mobile.android.managers.CertManager
import cn.com.brivotia.mobile.android.managers.SignManager
import cn.com.brivotia.mobile.android.result.Result
import app.shell.ExitAwareActivity
import json.JsonParser
import com.smallbuer.jsbridge.core.CallBackFunction
import com.braratra.cjhx.bean.CertParams
import com.braratra.cjhx.bean.GMResult
import com.braratra.cjhx.bean.PDFBean
import com.braratra.cjhx.ui.NewPdfActivity
import callback.ResultCallback
import callback.StatusCallback
import java.nio.charset.StandardCharsets

/**
 * kind：0=安全区域 1=展示PDF 2=证书操作（data 为证书方法名）。
 */
class CertSafeAreaHandler private constructor(
    private val kind: Int, private val data: Any
) : BaseBridgeHandler() {
    /**
     * For kind 0, data must be an ExitAwareActivity, and for kind 1 it must be a Context, because
     * execute casts it to those types. Certificate operations need the String constructor, since
     * execute casts data to String.
     */
    constructor(context: Context, kind: Int) : this(kind, context as Any)
    constructor(data: String) : this(2, data as Any)

    override fun execute(context: Context, params: String, callBackFunction: CallBackFunction) {
        when (kind) {
            0 -> {
                try {
                    // Any exception in this block falls to the catch, which still answers with
                    // fixed insets. This includes the cast of data to ExitAwareActivity and
                    // anything thrown inside sendStatusBarInset.
                    val window: Window = (data as ExitAwareActivity).window
                    val decor = window.decorView
                    // Display cutouts exist only from API 28. Older devices, windows without
                    // attached insets, and screens with no cutout all fall back to the status bar
                    // height.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val rootWindowInsets = decor.rootWindowInsets
                        val displayCutout = rootWindowInsets?.displayCutout
                        if (displayCutout != null) {
                            Log.e("TAG", "安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.safeInsetLeft)
                            Log.e("TAG", "安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.safeInsetRight)
                            Log.e("TAG", "安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.safeInsetTop)
                            Log.e(
                                "TAG",
                                "安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.safeInsetBottom
                            )
                            val mp = HashMap<String, Int>()
                            // Each inset is halved with integer division before it is sent. For
                            // example, a 135 px top inset is reported as 67, and a 1 px inset as
                            // 0.
                            mp["top"] = displayCutout.safeInsetTop / 2
                            mp["bottom"] = displayCutout.safeInsetBottom / 2
                            mp["left"] = displayCutout.safeInsetLeft / 2
                            mp["right"] = displayCutout.safeInsetRight / 2
                            replySuccess(mp, callBackFunction)
                        } else {
                            sendStatusBarInset(callBackFunction)
                        }
                    } else {
                        sendStatusBarInset(callBackFunction)
                    }

                } catch (e: Exception) {
                    // When anything above throws, the page still receives a success reply: a fixed
                    // top of 40 and zeros on the other sides.
                    val mp = HashMap<String, Int>()
                    mp["top"] = 40
                    mp["bottom"] = 0
                    mp["left"] = 0
                    mp["right"] = 0
                    replySuccess(mp, callBackFunction)
                }
            }

            1 -> {
                // If fromJson yields null, or the url is null or empty, execute throws. Even on
                // success this branch never calls the callback.
                val pDFBean = JsonParser.getInstance().fromJson(params, PDFBean::class.java)
                val url = pDFBean?.url
                if (url.isNullOrEmpty()) {
                    throw Exception("PDF链接为空!")
                }
                // data serves as the launch Context, and the whole parsed PDFBean goes to
                // NewPdfActivity under the key pdf_params.
                val intent = Intent(data as Context, NewPdfActivity::class.java)
                intent.putExtra("pdf_params", pDFBean)
                (data as Context).startActivity(intent)
            }

            else -> {
                // If params parse to null, no operation runs and no reply is sent. The fields read
                // here are shared by every operation branch below.
                val certParams = JsonParser.getInstance().fromJson(params, CertParams::class.java)
                if (certParams != null) {
                    val userInfo = certParams.username
                    val userPin = certParams.pin
                    val oldPIN = certParams.oldPIN
                    val newPIN = certParams.newPIN
                    val pubKey = certParams.publickey
                    // This local data shadows the constructor field. Inside this branch, data
                    // means the encrypted certificate from params, and this.data means the
                    // operation name.
                    val data = certParams.encCert
                    val pData = certParams.plain
                    val iataCode = certParams.algorithm
                    val certDN = certParams.certDN
                    val certManager = CertManager(context)
                    // One ResultCallback in mode 2 serves the operations that answer
                    // asynchronously: sign, makeSignedEnvelop, getCertForEnvelop and changePIN.
                    // Synchronous operations reply through respondWithValue instead.
                    val resultCallback = ResultCallback(this, callBackFunction, 2)
                    // Names must match exactly. An unknown name matches no branch and sends no
                    // reply.
                    when (this.data as String) {
                        "getCert" -> {
                            val cert = certManager.getCert(userInfo)
                            respondWithValue(cert, callBackFunction)
                        }

                        "sign" -> {
                            // The plain text is signed as its UTF-8 bytes, and certParams.type is
                            // passed through unchanged.
                            SignManager(context).sign(
                                userInfo,
                                userPin,
                                pData.toByteArray(StandardCharsets.UTF_8),
                                certParams.type,
                                resultCallback
                            )
                        }

                        "makeEnvelop" -> {
                            respondWithValue(
                                certManager.makeEnvelopWithPubCert(
                                    data,
                                    iataCode,
                                    pData.toByteArray(StandardCharsets.UTF_8)
                                ), callBackFunction
                            )
                        }

                        "makeSignedEnvelop" -> {
                            certManager.makeSignedEnvelop(
                                userInfo,
                                userPin,
                                data,
                                pData.toByteArray(StandardCharsets.UTF_8),
                                iataCode,
                                resultCallback
                            )
                        }

                        "updateCert" -> {
                            // updateCert and requestCert answer through their own listeners, which
                            // receive the CertManager and the username, rather than through the
                            // shared resultCallback.
                            certManager.updateCert(
                                userInfo,
                                userPin, CertLoginListener(certManager, userInfo, this, callBackFunction)
                            )

                        }

                        "getCertForEnvelop" -> {
                            certManager.getCertForEnvelop(certDN, resultCallback)
                        }

                        "getCertStatus" -> {
                            certManager.getStatusOnLine(
                                userInfo,
                                StatusCallback(this, callBackFunction, 2)
                            )
                        }

                        "changePIN" -> {
                            certManager.changePIN(userInfo, oldPIN, newPIN, resultCallback)
                        }

                        "requestCert" -> {
                            certManager.requestCert(
                                userInfo,
                                userPin,
                                "",
                                CertInfoListener(certManager, userInfo, this, callBackFunction)
                            )
                        }

                        "getCertPubKey" -> {
                            val certB64String = certManager.getCert(userInfo)
                            // TextUtils.isEmpty treats null and empty alike. So when no
                            // certificate is stored, the page gets a failure message and key
                            // extraction is never attempted.
                            if (TextUtils.isEmpty(certB64String)) {
                                replyFailure("证书不能为空", callBackFunction)
                            } else {
                                val pubKeyByCert = certManager.getPubKeyByCert(certB64String)
                                respondWithValue(pubKeyByCert, callBackFunction)
                            }
                        }

                        "sm2Encrypt" -> {
                            // The public key arrives as Base64 and is decoded with NO_WRAP. The
                            // ciphertext is re-encoded the same way, so the page exchanges only
                            // single-line Base64 strings.
                            val encryptByPubKey = certManager.encryptByPubKey(
                                Base64.decode(pubKey, Base64.NO_WRAP),
                                pData.toByteArray(StandardCharsets.UTF_8)
                            )
                            respondWithValue(
                                Base64.encodeToString(
                                    encryptByPubKey, Base64.NO_WRAP
                                ), callBackFunction
                            )
                        }

                        "deleteCert" -> {
                            // The code is "0" when deleteCert returns true and empty otherwise.
                            // Both cases carry an empty message and are sent as success.
                            replySuccess(
                                GMResult(
                                    if (certManager.deleteCert(userInfo)) "0" else "",
                                    ""
                                ), callBackFunction
                            )
                        }

                    }
                }
            }
        }
    }

    // region ====== 证书结果回包 helpers ======
    fun sendResult(result: Result, descStr: String?, callBackFunction: CallBackFunction) {
        // An empty descStr is replaced by the result's own description, while a null or non-empty
        // descStr is sent unchanged. For example, descStr "" with resultDesc "ok" sends "ok", but
        // a null descStr sends null.
        var dec = if (descStr != null && descStr.isEmpty()) result.resultDesc else descStr
        // A resultID of "000000" becomes "0", the same code respondWithValue uses for a non-empty
        // value. Every other ID is passed through unchanged.
        val code = if (result.resultID == "000000") "0" else result.resultID
        replySuccess(GMResult(code, dec), callBackFunction)
    }

    fun respondWithValue(value: String, callBackFunction: CallBackFunction) {
        // The value travels in GMResult's second field, with code "0" when it is non-empty. An
        // empty value is still a success reply, just with an empty code.
        val json = if (value.isNotEmpty()) "0" else ""
        replySuccess(GMResult(json, value), callBackFunction)
    }
    // endregion

    // region ====== getSafeArea ======
    fun sendStatusBarInset(callBackFunction: CallBackFunction) {
        // data must be an ExitAwareActivity here too. The top of the window's visible display
        // frame is taken as the status bar height, and a top of 0 triggers the two lookups below.
        val window: Window = (data as ExitAwareActivity).window
        val topActivity = data as Context
        val rectangle = Rect()
        val decor = window.decorView
        decor.getWindowVisibleDisplayFrame(rectangle)
        var StatusBarHeight = rectangle.top
        val i: Int
        if (StatusBarHeight == 0) {
            // 反射读取系统内部的状态栏高度资源 id
            val localClass = Class.forName("com.android.internal.R\$dimen")
            val localObject = localClass.newInstance()
            val height = localClass.getField("status_bar_height")[localObject].toString().toInt()
            i = height
            StatusBarHeight = topActivity.resources.getDimensionPixelSize(i)
        }
        val obj = HashMap<String, Int>()

        // Second lookup: resolve the public android dimen status_bar_height by name. An identifier
        // of 0 means it was not found, and the height stays 0.
        if (StatusBarHeight == 0) {
            val identifier = topActivity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                StatusBarHeight = topActivity.resources.getDimensionPixelSize(identifier)
            }
        }
        // The height is halved like the cutout insets, so a 96 px status bar is sent as top 48.
        // The bottom, left and right values are always 0.
        obj["top"] = StatusBarHeight / 2
        obj["bottom"] = 0
        obj["left"] = 0
        obj["right"] = 0
        replySuccess(obj, callBackFunction)

    }
    // endregion
}
