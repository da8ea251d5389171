/*
 * Abstracts an image library behind one contract: Context-scoped init and pause, several ways to
 * load a URL string into an ImageView, and a sized Bitmap load whose result comes back through an
 * OnCallbackListener.
 */
package web.protocol.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.luck.picture.lib.interfaces.OnCallbackListener;

public interface ImageLoader {

    void init(Context context);

    void loadImage(Context context, String url, ImageView imageView);

    void loadBitmap(Context context, String url, int width, int height, OnCallbackListener<Bitmap> onBitmapCallback);

    void pause(Context context);

    void loadRoundImage(Context context, String imageUrl, ImageView iv);

    void loadGifImage(Context context, String imageUrl, ImageView iv);

}
