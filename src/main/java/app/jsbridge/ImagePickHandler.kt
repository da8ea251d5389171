/*
 * Lets the page pick images from the device gallery and answers with their bytes. execute
 * configures PictureSelector with the page's count limits and with GlideEngine for thumbnails. The
 * selection callback maps every picked LocalMedia through encode, which reads the file or content
 * URI in full and pairs its Base64 with a lower-cased extension. Backing out answers a failure
 * instead.
 */
package app.jsbridge

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.widget.ImageView
import com.braratra.cjhx.bean.CompressImagePickBean
import com.braratra.cjhx.bean.ImagePickBean
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.smallbuer.jsbridge.core.CallBackFunction
import json.JsonParser
import java.io.File

/**
 * showImagePicker: the page gives {maxCount, minCount}; the picker opens on the device's images and the page gets
 * one {base64, extension} per picked image, or a failure when the user backs out.
 */
class ImagePickHandler(private val context: Context) : BaseBridgeHandler() {
    override fun execute(context: Context, data: String, function: CallBackFunction?) {
        // A null bean, from absent or unparsable data, leaves both limits at 1, which allows
        // exactly one image.
        val bean = JsonParser.getInstance().fromJson(data, ImagePickBean::class.java)
        // The picker is built on the constructor's context, not on the one passed to execute.
        PictureSelector.create(this.context).openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .setMaxSelectNum(bean?.maxCount ?: 1)
            .setMinSelectNum(bean?.minCount ?: 1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // The reply list keeps the picker's order. Every image is read and encoded
                    // before the single reply, so large picks make a large reply.
                    replySuccess(result.map { encode(it) }, function)
                }

                override fun onCancel() {
                    replyFailure("取消选择", function)
                }
            })
    }

    private fun encode(media: LocalMedia): CompressImagePickBean {
        // availablePath may be a content URI or a plain file path; isContent decides which reader
        // opens it.
        val path = media.availablePath
        // use closes whichever stream was opened once its bytes are read.
        val bytes = (if (PictureMimeType.isContent(path)) this.context.contentResolver.openInputStream(Uri.parse(path))
        else File(path).inputStream())!!.use { it.readBytes() }
        // The extension comes from the first non-null of file name, real path and path. For
        // example, "IMG_01.JPG" gives "jpg", and a name without a dot gives "".
        val name = media.fileName ?: media.realPath ?: path
        return CompressImagePickBean(Base64.encodeToString(bytes, Base64.NO_WRAP), name.substringAfterLast('.', "").lowercase())
    }

    /** The picker draws its thumbnails with Glide. */
    object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        /**
         * Album covers use the same 200×200 centre-cropped request as grid cells.
         */
        override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) = loadGridImage(context, url, imageView)

        override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
        }

        /**
         * Pausing and resuming act on every Glide request tied to that context.
         */
        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }
}
