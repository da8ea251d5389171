/*
 * PictureSelector's MagicalView (the zoom view of its preview) under the R8 names imageview's pieces use:
 * w = the exit callback, c/d/e/f = original left/top/height/width, j/k/l/m = target top/width/height/left,
 * q = the content view, s = the image wrapper (d width, a height, c top margin, b left margin on
 * imageview.LayoutParamsWrapper), h() = setShowEndParams, k(..) = minNormalMin, b(..) = beginBackToMin,
 * c(..) = changeBackgroundViewAlpha. animateExit() (backToMin) fades the view out and then calls w through
 * imageview.ExitAnimationListener.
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
    public static int x;
    public ExitListener w;
    public int c, d, e, f, j, k, l, m;
    public View q;
    public Wrapper s;

    public MagicalView(Context context, View content) {
        super(context);
        q = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        s = new Wrapper(new LayoutParamsWrapper(content));
    }

    public static final class Wrapper {
        public final LayoutParamsWrapper params;

        Wrapper(LayoutParamsWrapper params) {
            this.params = params;
        }

        public void d(float width) { params.setWidth(width); }

        public void a(float height) { params.setHeight(height); }

        public void c(int top) { params.setTopMargin(top); }

        public void b(int left) { params.setLeftMargin(left); }
    }

    public void h() {
        s.d(k);
        s.a(l);
        s.c(j);
        s.b(m);
    }

    public void k(boolean isSetTarget, float percent, int originTop, int targetTop, int originLeft, int targetLeft,
                  int originWidth, int targetWidth, int originHeight, int targetHeight) {
        s.c(Math.round(originTop + (targetTop - originTop) * percent));
        s.b(Math.round(originLeft + (targetLeft - originLeft) * percent));
        s.d(originWidth + (targetWidth - originWidth) * percent);
        s.a(originHeight + (targetHeight - originHeight) * percent);
    }

    public void b(boolean isResetSize) {
    }

    public void c(boolean isAlphaBackground) {
        setAlpha(isAlphaBackground ? 0f : 1f);
    }

    public void animateExit() {
        ObjectAnimator exit = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0f).setDuration(250);
        exit.addListener(new ExitAnimationListener(this));
        exit.start();
    }
}
