/* Stand-in for ExoPlayer UI's DefaultTimeBar (ViewAnimationUpdater animates its scrubber). */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class DefaultTimeBar extends View {
    public float scrubberScale = 1f;
    public final Rect seekBounds = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultTimeBar(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the scrubber is drawn; ExoPlayer's also draws bars and markers.
        canvas.drawCircle(seekBounds.centerX(), seekBounds.centerY(), seekBounds.height() / 2f * scrubberScale, paint);
    }
}
