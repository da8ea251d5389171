/*
 * PictureSelector's MagicalView (the zoom view of its preview), with the members imageview's pieces use: the
 * exit callback, the original and target bounds, the content view and the image wrapper (on
 * imageview.LayoutParamsWrapper). animateExit() (backToMin) fades the view out and then calls the exit callback
 * through imageview.ExitAnimationListener.
 */
package com.picture.magical;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import imageview.ExitAnimationListener;
import imageview.ExitListener;
import imageview.LayoutParamsWrapper;

public class MagicalView extends FrameLayout {
    public ExitListener onMagicalViewCallback;
    public int originLeft, originTop, originHeight, originWidth, targetTop, targetWidth, targetHeight, targetLeft;
    public View contentLayout;
    public Wrapper imageWrapper;

    public MagicalView(Context context, View content) {
        super(context);
        contentLayout = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageWrapper = new Wrapper(new LayoutParamsWrapper(content));
    }

    public static final class Wrapper {
        public final LayoutParamsWrapper params;

        Wrapper(LayoutParamsWrapper params) {
            this.params = params;
        }

        public void setWidth(float width) { params.setWidth(width); }

        public void setHeight(float height) { params.setHeight(height); }

        public void setMarginTop(int top) { params.setTopMargin(top); }

        public void setMarginLeft(int left) { params.setLeftMargin(left); }
    }

    public void setShowEndParams() {
        imageWrapper.setWidth(targetWidth);
        imageWrapper.setHeight(targetHeight);
        imageWrapper.setMarginTop(targetTop);
        imageWrapper.setMarginLeft(targetLeft);
    }

    public void showNormalMin(boolean isSetTarget, float percent, int originTop, int targetTop, int originLeft,
                              int targetLeft, int originWidth, int targetWidth, int originHeight, int targetHeight) {
        imageWrapper.setMarginTop(Math.round(originTop + (targetTop - originTop) * percent));
        imageWrapper.setMarginLeft(Math.round(originLeft + (targetLeft - originLeft) * percent));
        imageWrapper.setWidth(originWidth + (targetWidth - originWidth) * percent);
        imageWrapper.setHeight(originHeight + (targetHeight - originHeight) * percent);
    }

    /**
     * Empty here; PictureSelector's MagicalView animates the image back to its origin bounds and
     * then tells its callback the animation ended.
     */
    public void beginBackToMin(boolean isResetSize) {
    }

    /**
     * Sets the whole view's alpha at once; PictureSelector's MagicalView fades only the background
     * view behind the image.
     */
    public void changeBackgroundViewAlpha(boolean isAlphaBackground) {
        setAlpha(isAlphaBackground ? 0f : 1f);
    }

    public void animateExit() {
        ObjectAnimator exit = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0f).setDuration(250);
        exit.addListener(new ExitAnimationListener(this));
        exit.start();
    }
}
