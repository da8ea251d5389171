/*
 * Static helpers for ripple color state lists. They test a state set, boost a color's alpha for a
 * given state, and turn a null color into a transparent list.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

public class RippleColors {
   public static final String TAG = RippleColors.class.getSimpleName();
   /**
    * Shared state arrays for looking up colors in a ColorStateList.
    */
   public static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};
   public static final int[] STATE_ENABLED_PRESSED = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
   public static final int[] STATE_SELECTED_PRESSED = new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
   public static final int[] STATE_SELECTED = new int[]{android.R.attr.state_selected};

   // True when the state set is enabled and also focused, pressed or hovered.
   public static boolean isEnabledAndActive(int[] stateSet) {
      boolean enabled = false;
      boolean active = false;

      // Order does not matter: {pressed, enabled} gives true, while {pressed} alone gives false
      // because enabled is missing.
      for (int state : stateSet) {
         if (state == android.R.attr.state_enabled) {
            enabled = true;
         } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
            active = true;
         }
      }

      return enabled && active;
   }

   // Color for the given state with its alpha doubled, capped at 255.
   public static int boostAlpha(ColorStateList color, int[] stateSet) {
      // A null list yields 0, which is fully transparent and stays transparent after doubling.
      int baseColor = color != null ? color.getColorForState(stateSet, color.getDefaultColor()) : 0;
      // For example, alpha 96 becomes 192, while alpha 200 gives 400 and is capped at 255.
      return ColorUtils.setAlphaComponent(baseColor, Math.min(Color.alpha(baseColor) * 2, 255));
   }

   /**
    * Returns the given list unchanged, or a transparent list for null.
    */
   public static ColorStateList checkRippleColor(ColorStateList color) {
      if (color != null) {
         // On API 22 to 27 it only logs a warning when the default color is transparent but the
         // enabled-pressed color is not.
         if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 27 && Color.alpha(color.getDefaultColor()) == 0 && Color.alpha(color.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
         }

         return color;
      } else {
         return ColorStateList.valueOf(0);
      }
   }
}
