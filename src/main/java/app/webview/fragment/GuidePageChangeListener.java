/*
 * Keeps the splash guide's controls in step with the ViewPager's current page. On each page
 * change, the enter button is shown only on the last page. The three indicator images are redrawn
 * so that the current page's indicator is a line and the others are circles. Scroll progress and
 * scroll-state callbacks are ignored.
 */
package app.webview.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braratra.cjhx.R;
import com.braratra.cjhx.ui.SplashActivity;

public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
   /**
    * Only the array's length is read; it should equal the adapter's page count, or the enter
    * button appears on the wrong page.
    */
   public final Integer[] images;
   /**
    * Views are looked up through the activity's findCachedView on every page change.
    */
   public final SplashActivity activity;

   public GuidePageChangeListener(Integer[] images, SplashActivity activity) {
      this.images = images;
      this.activity = activity;
   }

   /**
    * Required by the interface; mid-scroll positions change nothing.
    */
   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   /**
    * With three images, selecting position 2 makes the enter button visible and turns indicator 3
    * into a line.
    */
   @Override
   @SuppressLint("UseCompatLoadingForDrawables")
   public void onPageSelected(int position) {
      // The enter button is shown only on the last page and hidden on all others.
      if (position == this.images.length - 1) {
         TextView guideEnter = (TextView)this.activity.findCachedView(R.id.tv_guide_enter);
         guideEnter.setVisibility(View.VISIBLE);
      } else {
         TextView guideEnter = (TextView)this.activity.findCachedView(R.id.tv_guide_enter);
         guideEnter.setVisibility(View.GONE);
      }

      // The selected page's indicator is drawn as a line, the others as circles.
      ImageView indicator;
      // Only positions 0 to 2 are handled; for any higher position the indicators keep their
      // previous images, though the enter button is still updated.
      switch(position) {
      case 0:
         indicator = (ImageView)this.activity.findCachedView(R.id.iv_indicator1);
         indicator.setImageResource(R.drawable.shape_indicator_line);

         indicator = (ImageView)this.activity.findCachedView(R.id.iv_indicator2);
         indicator.setImageResource(R.drawable.shape_indicator_circle);

         indicator = (ImageView)this.activity.findCachedView(R.id.iv_indicator3);
         indicator.setImageResource(R.drawable.shape_indicator_circle);
         break;
      case 1:
         indicator = (ImageView)this.activity.findCachedView(R.id.iv_indicator1);
         indicator.setImageResource(R.drawable.shape_indicator_circle);

         indicator = (ImageView)this.activity.findCachedView(R.id.iv_indicator2);
         indicator.setImageResource(R.drawable.shape_indicator_line);

         indicator = (ImageView)this.activity.findCachedView(R.id.iv_indicator3);
         indicator.setImageResource(R.drawable.shape_indicator_circle);
         break;
      case 2:
         indicator = (ImageView)this.activity.findCachedView(R.id.iv_indicator1);
         indicator.setImageResource(R.drawable.shape_indicator_circle);

         indicator = (ImageView)this.activity.findCachedView(R.id.iv_indicator2);
         indicator.setImageResource(R.drawable.shape_indicator_circle);

         indicator = (ImageView)this.activity.findCachedView(R.id.iv_indicator3);
         indicator.setImageResource(R.drawable.shape_indicator_line);
      }

   }

   /**
    * Required by the interface and left empty.
    */
   @Override
   public void onPageScrollStateChanged(int state) {
   }
}
