/*
 * Mutable holder for one touch point, which stays null until one is stored.
 */
package popup;

import android.graphics.PointF;

public class TouchPoint {
    public PointF point = null;

    public TouchPoint() {}

}
