/*
 * Animates the view back to its origin bounds through the framework transition system rather than
 * an animator. It registers a 250 ms set of bounds, transform and image-transform transitions on
 * the content layout's parent, then sets translation, size, margins and background alpha directly.
 * The transition then animates each change from the old value to the new one.
 */
package imageview;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.ViewGroup;

import com.picture.magical.MagicalView;

public class MagicalTransitionRunnable implements Runnable {

    public final MagicalView view;

    public MagicalTransitionRunnable(MagicalView view) {
        this.view = view;
    }

    @Override
    public void run() {
        TransitionSet set = new TransitionSet()
                .setDuration(250)
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
        // This call must come before the property changes below; changes made before it would
        // apply at once, with no animation.
        TransitionManager.beginDelayedTransition((ViewGroup) view.contentLayout.getParent(), set);
        view.beginBackToMin(true);

        // Translation is cleared so the content ends up exactly at the origin margins set next.
        view.contentLayout.setTranslationX(0);
        view.contentLayout.setTranslationY(0);
        view.imageWrapper.setWidth(view.originWidth);
        view.imageWrapper.setHeight(view.originHeight);
        view.imageWrapper.setMarginTop(view.originTop);
        view.imageWrapper.setMarginLeft(view.originLeft);
        view.changeBackgroundViewAlpha(true);
    }
}
