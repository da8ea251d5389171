package imageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.picture.magical.MagicalView;

/**
 * Calls the view's setShowEndParams() when the animator ends, which also happens after a cancel.
 */
public class MagicalAnimatorEndListener extends AnimatorListenerAdapter {

    public final MagicalView view;

    public MagicalAnimatorEndListener(MagicalView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setShowEndParams();
    }
}
