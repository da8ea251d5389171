/* Stand-in for ExoPlayer UI's StyledPlayerControlViewLayoutManager: the overflow animation. */
package com.google.android.exoplayer2.ui;

import android.view.View;

public class StyledPlayerControlViewLayoutManager {
    private final View basicControls;
    private final View extraControls;

    public StyledPlayerControlViewLayoutManager(View basicControls, View extraControls) {
        this.basicControls = basicControls;
        this.extraControls = extraControls;
    }

    /** Slides the extra controls in over the basic ones as the value goes from 0 to 1. */
    public void animateOverflow(float animatedValue) {
        extraControls.setTranslationX(extraControls.getWidth() * (1 - animatedValue));
        basicControls.setTranslationX(-basicControls.getWidth() * animatedValue);
    }
}
