package app.ui

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener

import com.google.android.exoplayer2.ui.b_2
import com.google.android.exoplayer2.ui.f_2
import com.braratra.commonlib.widget.loading_widget.LoadingView

/**
 * 可执行动画帧函数
 */
class ViewAnimationUpdater(val target: Any, val type :Int) : AnimatorUpdateListener {


    override fun onAnimationUpdate(animation: ValueAnimator) {

        when(type){

            1 -> {
                val progress: Float = animation.animatedValue as Float
                (target as f_2).b(progress)
            }
            0 -> {
                val progress: Float = animation.animatedValue as Float
                val view = target as b_2
                view.G = progress
                view.invalidate(view.b)
            }
            else -> {
                val progress: Int = animation.animatedValue as Int
                val view = target as LoadingView
                view.currentValue = progress
                view.invalidate()
            }

        }

    }
}
