/*
 * Draws a twelve-spoke spinner whose brightest spoke moves as the animator steps currentValue from
 * 0 to 11 each second, repeating forever. The animator runs only between attach and detach, so a
 * removed view stops updating.
 */
package com.braratra.commonlib.widget.loading_widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui.ViewAnimationUpdater;

/**
 * The commonlib loading spinner: twelve spokes, the one at currentValue darkest and the ones behind
 * it fading. While attached, an animator (app.ui.ViewAnimationUpdater) steps currentValue and invalidates.
 */
public class LoadingView extends View {
    public static final int SPOKES = 12;
    /**
     * Written from outside by the update listener; onDraw wraps any value into range.
     */
    public int currentValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofInt(0, SPOKES - 1);

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // One full turn of twelve steps every 1000 ms.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ViewAnimationUpdater(this, 2));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling ends the infinite repeat, which would otherwise keep running after detach.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits the smaller half-dimension, so spokes stay inside a non-square view.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setStrokeWidth(r / 6);
        for (int i = 0; i < SPOKES; i++) {
            // The double modulo keeps age in 0..11 when i passes currentValue: currentValue 2 and
            // i 5 give (-3 % 12 + 12) % 12 = 9.
            int age = ((currentValue - i) % SPOKES + SPOKES) % SPOKES;
            // Alpha drops 200/12 per step: age 0 is 255 and age 11 is 255 - 183 = 72, so the
            // oldest spoke stays faint instead of vanishing.
            paint.setColor(android.graphics.Color.argb(255 - age * 200 / SPOKES, 255, 255, 255));
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            // Each spoke runs from half the radius out to five-sixths of it, along the rotated
            // vertical.
            canvas.drawLine(cx, cy - r / 2, cx, cy - r + r / 6, paint);
            canvas.restore();
        }
    }
}
