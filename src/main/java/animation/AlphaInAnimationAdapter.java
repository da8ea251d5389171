/*
 * Alpha-fade variant of BaseAnimationAdapter: each bound item gets one animator that takes the
 * view's alpha from 0 (invisible) to 1 (opaque).
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AlphaInAnimationAdapter extends BaseAnimationAdapter {
  public AlphaInAnimationAdapter(RecyclerView.Adapter wrapped) {
    super(wrapped);
  }

  @Override public Animator[] getAnimators(View view) {
    return new Animator[] { ObjectAnimator.ofFloat(view, "alpha", 0, 1) };
  }
}
