/*
 * Asks the media scanner to scan one file path: the constructor connects at once, the connected
 * callback starts the scan, and the connection is closed when the scan completes.
 */
package app.host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public final MediaScannerConnection scanner;
    public final String path;

    public MediaScanner(Context context, String path) {
        this.path = path;
        this.scanner = new MediaScannerConnection(context.getApplicationContext(), this);
        scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        if (!TextUtils.isEmpty(path)) {
            scanner.scanFile(path, null);
        } else {
            // An empty or null path has nothing to scan, so the connection is closed at once
            // instead of waiting for a completion that never comes.
            scanner.disconnect();
        }
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        scanner.disconnect();
    }
}
