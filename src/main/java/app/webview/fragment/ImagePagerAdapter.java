/*
 * Shows a fixed list of drawable resource ids as ViewPager pages. Each page is a full-size,
 * center-cropped ImageView built on demand and removed when the pager drops it.
 */
package app.webview.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

public final class ImagePagerAdapter extends PagerAdapter {
   public final Integer[] images;

   public ImagePagerAdapter(Integer[] images) {
      super();
      this.images = images;
   }

   /**
    * The ImageView itself is the page key, which is why isViewFromObject compares identity and
    * destroyItem casts the key back to a View.
    */
   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      ImageView imageView = new ImageView(container.getContext());
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      imageView.setLayoutParams(layoutParams);
      // Each element must be non-null, since intValue() is called on it.
      imageView.setImageResource(this.images[position].intValue());
      container.addView(imageView);
      return imageView;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)object);
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   @Override
   public int getCount() {
      // The page count follows the array length; an empty array gives no pages.
      return this.images.length;
   }

   @Override
   public int getItemPosition(Object object) {
      // Every page is rebuilt on notifyDataSetChanged.
      return POSITION_NONE;
   }
}
