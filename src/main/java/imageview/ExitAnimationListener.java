package imageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.picture.magical.MagicalView;

import app.preview.PreviewActivity;
import preview.PreviewExitListener;

/**
 * 当动画关闭后的回调
 */
public class ExitAnimationListener extends AnimatorListenerAdapter {

    public final MagicalView view;

    public ExitAnimationListener(MagicalView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no listener set, the end of the animation does nothing. Any ExitListener other than
        // PreviewExitListener makes the cast throw ClassCastException.
        ExitListener exitListener = view.w;
        if (exitListener != null) {
            PreviewExitListener listener = (PreviewExitListener) exitListener;
            String tag = PreviewActivity.TAG;
            listener.mediaFactory.finishPreview();
        }
    }
}
