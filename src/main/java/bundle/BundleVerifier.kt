/*
 * Resolves the unzip directory afresh on each call and accepts a name only when it sits directly
 * inside it, holds an entry page and reaches nothing outside.
 */
package bundle

import android.content.Context
import android.os.Environment
import java.io.File

/** Checks an unzipped web package before the home tabs run from it instead of the built-in assets. */
object BundleVerifier {
    /**
     * True when dirName names a directory of <Downloads, or cacheDir when storage is not mounted>/cache/output
     * (where UpdateDownloadCallback unzips) that holds the pages' entry index.html and no file outside it.
     */
    @JvmStatic
    fun verify(context: Context, dirName: String?): Boolean {
        if (dirName.isNullOrEmpty()) return false
        val root = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState())
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) else context.cacheDir
        val output = File(root, "cache/output").canonicalFile
        val dir = File(output, dirName).canonicalFile
        // Canonical paths collapse "..", so a dirName of "../x" lands outside output and fails
        // because its parent differs.
        if (dir.parentFile != output || !File(dir, "index.html").isFile) return false
        // Every file walked must canonicalise under dir, so a symbolic link pointing elsewhere
        // fails the whole check.
        return dir.walkTopDown().all { it.canonicalPath.startsWith(dir.path) }
    }
}
