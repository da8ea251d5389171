/*
 * Bridges the page's ID-card scan. It parses the request, makes sure camera permission is held,
 * takes the shot, opens PreviewActivity on it and answers the page with the picture as Base64.
 * Everything after the permission step runs in the block that AppUtils.requestPermissions invokes,
 * either at once or after the grant.
 */
package app.jsbridge

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import app.preview.PreviewActivity
import app.utils.AppUtils
import camera.CameraDevice
import com.braratra.cjhx.bean.CardRecognitionResultBean
import com.braratra.cjhx.bean.IdCardDetectBean
import com.braratra.cjhx.bean.IdCardDetectBeanEnum
import com.smallbuer.jsbridge.core.CallBackFunction
import json.JsonParser

/**
 * startIDCardScanner: the page gives {message, scannerType: front|back}; once the camera may be used, the card
 * is shot, shown in the preview (opened for result: 1 front, 2 back, with its "image_path") and the page gets
 * {code "0", image (base64 JPEG), imageSource "camera", message}. finishIDCardScanner closes the preview.
 */
class IdCardHandler(private val activity: AppCompatActivity?) : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction?) {
        val bean = JsonParser.getInstance().fromJson(data, IdCardDetectBean::class.java)
        // Missing or unparsable data falls back to the front side. type.value serves both as the
        // camera's side argument and as the preview's request code.
        val type = bean?.scannerType ?: IdCardDetectBeanEnum.FRONT
        // The activity given at construction is used when present; otherwise context must itself
        // be an Activity or the cast throws.
        val host: Activity = activity ?: context as Activity
        AppUtils.requestPermissions(host, "相机", arrayOf(Manifest.permission.CAMERA)) {
            val photo = CameraDevice.takePicture(host, type.value)
            host.startActivityForResult(Intent(host, PreviewActivity::class.java).putExtra("image_path", photo.path), type.value)
            // The page is answered right after the preview is launched, not when it closes.
            // NO_WRAP keeps the Base64 on a single line.
            val image = Base64.encodeToString(photo.readBytes(), Base64.NO_WRAP)
            replySuccess(CardRecognitionResultBean("0", image, "camera", bean?.message), function)
        }
    }
}
