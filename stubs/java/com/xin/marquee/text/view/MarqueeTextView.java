/*
 * Stand-in for the MarqueeTextView library (com.xin.marquee.text.view; not served) under the names NewPdfActivity
 * uses: setScrolling(true) scrolls a long text in one line, setScrolling(false) stops it.
 */
package com.xin.marquee.text.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrolling(boolean scroll) {
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
        setEllipsize(scroll ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        setSelected(scroll);
    }
}
