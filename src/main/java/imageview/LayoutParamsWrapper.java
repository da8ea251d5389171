/*
 * Wraps a view and its margin layout params so each size or margin can be set on its own, for
 * example by an animator. Each setter changes the one shared params object and reapplies it to the
 * view, which requests a new layout.
 */
package imageview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutParamsWrapper {

    public final ViewGroup.MarginLayoutParams params;
    public final View view;

    public LayoutParamsWrapper(View view) {
        this.view = view;
        // The cast requires the parent's layout params to be MarginLayoutParams; other types throw
        // ClassCastException.
        params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            // Inside a LinearLayout, gravity is forced to START before any margin is set.
            layoutParams.gravity = Gravity.START;
        }
    }

    public void setLeftMargin(int value) {
        params.leftMargin = value;
        view.setLayoutParams(params);
    }

    public void setTopMargin(int value) {
        params.topMargin = value;
        view.setLayoutParams(params);
    }

    public void setWidth(float value) {
        // Float sizes are rounded, so 120.5f becomes 121.
        params.width = Math.round(value);
        view.setLayoutParams(params);
    }

    public void setHeight(float value) {
        params.height = Math.round(value);
        view.setLayoutParams(params);
    }

}
