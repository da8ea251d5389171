/*
 * Drives one of three views from a ValueAnimator's frames, picked by the type code given at
 * construction. Type 1 passes the float value to the layout manager's overflow animation, 0 sets a
 * time bar's scrubber scale, and any other code sets a loading view's integer value. The target
 * must be the class that its type expects.
 */
package app.ui

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener

import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager
import com.braratra.commonlib.widget.loading_widget.LoadingView

/**
 * 可执行动画帧函数
 */
class ViewAnimationUpdater(val target: Any, val type :Int) : AnimatorUpdateListener {


    override fun onAnimationUpdate(animation: ValueAnimator) {

        when(type){

            1 -> {
                val progress: Float = animation.animatedValue as Float
                (target as StyledPlayerControlViewLayoutManager).animateOverflow(progress)
            }
            0 -> {
                val progress: Float = animation.animatedValue as Float
                val view = target as DefaultTimeBar
                view.scrubberScale = progress
                // Redraws only the seek bounds, the area the scrubber scale affects.
                view.invalidate(view.seekBounds)
            }
            else -> {
                // This branch needs an animator that yields Int values, such as
                // ValueAnimator.ofInt; a float animator fails this cast.
                val progress: Int = animation.animatedValue as Int
                val view = target as LoadingView
                view.currentValue = progress
                view.invalidate()
            }

        }

    }
}
