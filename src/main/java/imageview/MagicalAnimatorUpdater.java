/*
 * Per-frame listener that reads the animator's current value as a progress fraction and has the
 * view interpolate top, left, width and height between the origin and target values stored on it.
 */
package imageview;

import android.animation.ValueAnimator;

import com.picture.magical.MagicalView;

public class MagicalAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final MagicalView view;

    public MagicalAnimatorUpdater(MagicalView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires a float-valued animator such as ValueAnimator.ofFloat; an int-valued
        // one would throw here.
        float percent = (float) valueAnimator.getAnimatedValue();
        this.view.showNormalMin(
                false,
                percent,
                view.originTop,
                view.targetTop,
                view.originLeft,
                view.targetLeft,
                view.originWidth,
                view.targetWidth,
                view.originHeight,
                view.targetHeight
        );
    }
}
