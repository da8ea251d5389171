/*
 * Handles the HTTP response for an update package. It streams the body into a cache file, then
 * unzips it into whichever of dist_0 or dist_1 the runner_dir preference does not name, then
 * stores that name under dist_dir. When showProgress is set, each stage posts a ProgressInfo on
 * update_event, ending with FINISH. A download or unzip failure goes through onFailure and returns
 * before dist_dir is written.
 */
package app.update

import android.util.Log
import android.content.Context
import android.os.Environment

import com.braratra.cjhx.bean.ProgressInfo
import com.braratra.cjhx.bean.UpdateStatus

import event.EventBus


import prefs.AppPrefsHolder

import logging.Logger2

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * 下载升级包回调
 * @context 上下文
 * @url 资源地址
 */
class UpdateDownloadCallback(val context: Context, val url: String, val showProgress: Boolean) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (showProgress) {
            EventBus.post("update_event", ProgressInfo(0, UpdateStatus.FINISH, "下载失败"))
        }
    }

    override fun onResponse(call: Call, response: Response) {
        //下载
        val cacheDir = (if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) context.getExternalFilesDir(
            Environment.DIRECTORY_DOWNLOADS)!! else context.cacheDir).path + "/cache"
        val file = File(cacheDir)
        // mkdir creates only this last level, because the parent directory chosen above already
        // exists.
        if (!file.exists()) file.mkdir()
        // Keeps the text after the last slash, so ".../pkg/v2.zip" gives "v2.zip".
        val fileName = url.substring(this.url.lastIndexOf("/") + 1)
        //下载文件
        val rootFile = File(cacheDir, fileName)
        Logger2.log(Log.INFO, null, "=>>>下载目录--savePath--${cacheDir}--fileName--${fileName}")
        if (rootFile.exists()) { rootFile.deleteRecursively()}
        val buff = ByteArray(2048)
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            val body = response.body
            var sum: Long = 0
            var total = 0
            if (body != null) {
                inputStream = body.source().inputStream()
                // contentLength is -1 when the server sends no length, which leaves total at -1.
                total = body.contentLength().toInt()
            }
            fileOutputStream = FileOutputStream(rootFile)
            if (inputStream != null) {
                var len: Int = -1
                while (inputStream.read(buff).also { len = it } != -1) {
                    fileOutputStream.write(buff, 0, len)
                    sum += len
                    // For example, 1024 of 4096 bytes gives (1024 / 4096 × 100) = 25.
                    val progress = (sum * 1.0f / total * 100).toInt()
                    // An unknown length (-1) gives no progress to show.
                    if (showProgress && total > 0) {
                        EventBus.post("update_event", ProgressInfo(progress, UpdateStatus.DOWN, "下载中"))
                    }
                }
                fileOutputStream.flush()
                Logger2.log(Log.INFO, null, "=>>>读取完成")
            }
        } catch (e: Exception) {
            Logger2.log(Log.INFO, null, "=>>>读取失败")
            // A broken download is neither unzipped nor switched to.
            onFailure(call, e as? IOException ?: IOException(e))
            return
        } finally {
            try {
                inputStream?.close()
                fileOutputStream?.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        if (showProgress) {
            EventBus.post("update_event", ProgressInfo(100, UpdateStatus.UNZIP, "解压中"))
        }
        //解压缩
        val letter = AppPrefsHolder.getInstance().prefs.getString("runner_dir", "") == "dist_0"
        val unZipPath = cacheDir + "/output/" + (if (letter) "dist_1" else "dist_0")
        // Empties the target slot first, so no files from an earlier package stay. listFiles is
        // null when the folder does not exist yet.
        File(unZipPath).listFiles()?.forEach {
            it.deleteRecursively()
        }
        Logger2.log(Log.INFO, null, "=>>>解压目录--unZipPath--${unZipPath}")
        try {
            val zip = ZipFile(rootFile)
            val entries = zip.entries()
            val buffer = ByteArray(1024)
            val unZipDir = File(unZipPath)
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                if (entry.isDirectory) {
                    val dirPath: String = (unZipPath + "/" + entry.name).toByteArray(Charsets.UTF_8).toString(Charsets.UTF_8)
                    // Skips a directory entry whose resolved path leaves the output folder, such
                    // as "../x".
                    if (!isInside(unZipDir, File(dirPath))) continue
                    File(dirPath).mkdir()
                } else {
                    val entryName: String = entry.name
                    // Walks every segment except the last to build the parent folder: "a/b/c.txt"
                    // gives unZipPath/a/b, and the file is named c.txt.
                    val entrys: List<String> = entryName.split("/")
                    var real: File = File(unZipPath)
                    if (entrys.size > 1) {
                        for (i in 0 until entrys.size - 1)
                        {
                            val input: File = File(real, entrys[i])
                            real = input
                        }
                    }
                    // The containment check runs before any folder is made, so an escaping entry
                    // creates nothing on disk.
                    if (!isInside(unZipDir, File(real, entrys.last()))) continue
                    if (!real.exists()) real.mkdirs()
                    real = File(real, entrys.last())
                    val out = BufferedOutputStream(FileOutputStream(real))
                    val iss = BufferedInputStream(zip.getInputStream(entry))
                    var readed: Int
                    while (iss.read(buffer, 0, 1024).also { readed = it } != -1) {
                        out.write(buffer, 0, readed)
                    }
                    iss.close()
                    out.close()
                }
            }
            zip.close()
            Logger2.log(Log.INFO, null, "=>>>解压完成")
        } catch (e: IOException) {
            Logger2.log(Log.INFO, null, "=>>>解压失败")
            // The running package stays: dist_dir is not switched to a partial output.
            onFailure(call, e)
            return
        }
        //更改路径
        AppPrefsHolder.getInstance().prefs.edit().putString("dist_dir", if (letter) "dist_1" else "dist_0").apply()
        if (showProgress) {
            EventBus.post("update_event", ProgressInfo(100, UpdateStatus.FINISH, "更新完成"))
            // The finish dialog opens only when progress is shown.
            UpdateDialog(context).handleUpdateFinished()
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. Adding the separator stops a sibling such
     * as ".../dist_0x" from counting as inside ".../dist_0".
     */
    private fun isInside(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }
}
