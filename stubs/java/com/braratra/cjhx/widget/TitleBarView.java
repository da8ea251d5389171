/*
 * Placeholder (issue 8) for the title bar's members that TitleBarClickListener's title-back role reads, until
 * its issue builds src/main/java/com/braratra/cjhx/widget/TitleBarView.kt: delete it then.
 */
package com.braratra.cjhx.widget;

public class TitleBarView {
    public static final int ZERO = 0;
    public ClickAction leftClick;

    public interface ClickAction {
        void run();
    }
}
