/*
 * Keeps a context but does nothing when an update finishes, so calling handleUpdateFinished is
 * always harmless.
 */
package app.update

import android.content.Context

/**
 * Called by UpdateDownloadCallback on the download thread once a web package shown with progress is
 * unzipped. The splash's update panel shows that progress and leaves with the splash on FINISH, so
 * no dialog of its own is left to close.
 */
class UpdateDialog(val context: Context) {
    fun handleUpdateFinished() {}
}
