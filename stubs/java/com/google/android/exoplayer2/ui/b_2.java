/* Stand-in for ExoPlayer UI's DefaultTimeBar under its R8 name (ViewAnimationUpdater animates its scrubber). */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class b_2 extends View {
    /** scrubberScale. */
    public float G = 1f;
    /** seekBounds. */
    public final Rect b = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public b_2(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(b.centerX(), b.centerY(), b.height() / 2f * G, paint);
    }
}
