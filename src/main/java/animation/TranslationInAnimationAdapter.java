/*
 * Slide-up variant of BaseAnimationAdapter: each item starts offset downward by its own measured
 * height and moves to translationY 0, so an unmeasured view (height 0) does not move.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TranslationInAnimationAdapter extends BaseAnimationAdapter {
  public TranslationInAnimationAdapter(RecyclerView.Adapter wrapped) {
    super(wrapped);
  }

  @Override public Animator[] getAnimators(View view) {
    return new Animator[] {
        ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)
    };
  }
}
