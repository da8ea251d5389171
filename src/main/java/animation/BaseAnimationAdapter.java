/*
 * Wraps another RecyclerView adapter, passing counts, ids, view types, holder creation and
 * lifecycle callbacks through to it, and runs entrance animations on bind using animators that
 * subclasses return from getAnimators. The lastAnimatedPosition field carries state between binds,
 * so with onlyAnimateNew set only positions beyond the furthest one animated so far are animated,
 * and earlier ones are reset instead.
 */
package animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public abstract class BaseAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Set on each animator, in milliseconds.
   */
  public int duration = 250; // default animation time
  public Interpolator interpolator = new LinearInterpolator();

  /**
   * Highest adapter position animated so far; starting at -1 lets position 0 animate on its first
   * bind.
   */
  public int lastAnimatedPosition = -1;
  public final RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
  public boolean onlyAnimateNew = true; // Defaults to only animate on the first time shown

  /**
   * Wraps an adapter and animates its items when they are bound.
   *
   * @param wrapped the wrapped adapter by this adapter
   */
  public BaseAnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped) {
    wrappedAdapter = wrapped;
  }

  @Override
  public int getItemCount() {
    return wrappedAdapter.getItemCount();
  }

  @Override
  public long getItemId(int position) {
    return wrappedAdapter.getItemId(position);
  }

  @Override
  public int getItemViewType(int position) {
    return wrappedAdapter.getItemViewType(position);
  }

  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    wrappedAdapter.onAttachedToRecyclerView(recyclerView);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    wrappedAdapter.onBindViewHolder(viewHolder, position);

    // When the holder has no position this is -1, which is never above lastAnimatedPosition, so it
    // takes the reset branch while onlyAnimateNew is set.
    int id = viewHolder.getAdapterPosition();
    // Example: after positions 0 to 5 were bound while scrolling down, scrolling back to 3 gives 3
    // <= 5, so no animation runs and the reused view is put back to full alpha, unit scale and
    // zero translation and rotation.
    if (onlyAnimateNew && id <= lastAnimatedPosition) {
      // Clean up
      View itemView = viewHolder.itemView;
      itemView.setAlpha(1f);
      itemView.setScaleY(1f);
      itemView.setScaleX(1f);
      itemView.setTranslationY(0f);
      itemView.setTranslationX(0f);
      itemView.setRotation(0f);
      itemView.setRotationY(0f);
      itemView.setRotationX(0f);
      // Pivot returns to the view's centre; integer division makes a 101-pixel height give a pivot
      // of 50.
      itemView.setPivotY(itemView.getMeasuredHeight() / 2);
      itemView.setPivotX(itemView.getMeasuredWidth() / 2);
      ViewCompat.animate(itemView).setInterpolator(null);
      ViewCompat.animate(itemView).setStartDelay(0);
    } else {
      for (Animator anim : getAnimators(viewHolder.itemView)) {
        anim.setDuration(duration).start();
        anim.setInterpolator(interpolator);
      }
      // Overwritten with the current position; under onlyAnimateNew only larger positions reach
      // here, so it only grows.
      lastAnimatedPosition = id;
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return wrappedAdapter.onCreateViewHolder(parent, viewType);
  }

  @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
  }

  @Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

    wrappedAdapter.onViewAttachedToWindow(holder);
  }

  @Override public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    wrappedAdapter.onViewDetachedFromWindow(holder);
  }

  @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
    wrappedAdapter.onViewRecycled(holder);
  }

  @Override
  public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    // Registering on both adapters lets change notifications raised by the wrapped adapter reach
    // the RecyclerView directly.
    super.registerAdapterDataObserver(observer);
    wrappedAdapter.registerAdapterDataObserver(observer);
  }

  @Override
  public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    super.unregisterAdapterDataObserver(observer);
    wrappedAdapter.unregisterAdapterDataObserver(observer);
  }
  /**
   * The animators that will be run on the view when it is bound.
   *
   * @param view the view that should be animated
   * @return an array of animations to apply to the view
   */
  public abstract Animator[] getAnimators(View view);
}
