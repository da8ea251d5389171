/*
 * Stand-in for the device camera the ID-card scanner shoots with: takePicture writes one frame (a plain
 * card-shaped picture, front or back shade) as a JPEG in the app's cache and returns the file.
 */
package camera;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CameraDevice {
    public static File takePicture(Context context, int type) throws IOException {
        Bitmap frame = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        frame.eraseColor(type == 1 ? 0xFF9EC5FE : 0xFFFFE08A);
        File file = new File(context.getCacheDir(), "idcard_" + type + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
