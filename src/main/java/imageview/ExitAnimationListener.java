/*
 * Once the exit animation ends, reads the view's onMagicalViewCallback and, when one is set, asks
 * the activity of that PreviewExitListener to finish the preview.
 */
package imageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.picture.magical.MagicalView;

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
        ExitListener exitListener = view.onMagicalViewCallback;
        if (exitListener != null) {
            // The cast requires the callback to be a PreviewExitListener; any other ExitListener
            // throws ClassCastException.
            PreviewExitListener listener = (PreviewExitListener) exitListener;
            listener.activity.finishPreview();
        }
    }
}
