/*
 * Clears the activity's isAnimating flag when an animation ends, so code reading that flag sees no
 * animation running.
 */
package app.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PreviewAnimatorListener extends AnimatorListenerAdapter {
    public final PreviewActivity activity;

    public PreviewAnimatorListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isAnimating = false;
    }
}
