/*
 * Ties the bottom TabLayout to BottomBarActivity's fragments. Selecting a tab stores its index in
 * the activity and in preferences, reselects it on the activity, resumes that tab's fragment and
 * recolors its label. Unselecting greys the label and pauses the fragment. Reselecting the current
 * tab posts a TAB_CHANGE event with its position.
 */
package app.webview.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.braratra.cjhx.R;
import com.braratra.cjhx.bean.EventInfo;
import com.braratra.cjhx.bean.EventTypeEnum;
import com.braratra.cjhx.bean.TabChangeResult;
import com.braratra.cjhx.ui.BottomBarActivity;

import event.EventBus;
import prefs.AppPrefsHolder;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
   public final BottomBarActivity activity;

   public TabSelectionListener(BottomBarActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
      // A null tab posts a null position.
      EventBus.INSTANCE.post("CUSTOM_EVENT",
            new EventInfo<>(EventTypeEnum.TAB_CHANGE,
            new TabChangeResult(tab != null ? Integer.valueOf(tab.getPosition()) : null)));
   }

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      TextView tvTabText;
      if (tab != null) {
         // tabIndex is set first because selectCurrentTab and the saved preference both read it.
         this.activity.tabIndex = tab.getPosition();
         // Remember the selected tab.
         AppPrefsHolder prefsHolder = AppPrefsHolder.getInstance();
         Integer tabIndex = this.activity.tabIndex;
         // A null index is saved as 0.
         int savedIndex = tabIndex != null ? tabIndex.intValue() : 0;
         // apply() writes the preference asynchronously, so the call does not block the click.
         prefsHolder.prefs.edit().putInt("tab_index", savedIndex).apply();
         this.activity.selectCurrentTab();
         int position = tab.getPosition();
         // tabNames and tabUrls are indexed by tab position and must hold an entry for every tab.
         this.activity.getOrCreateFragment(this.activity.tabNames[position], this.activity.tabUrls[position]).onResume();

         View tabView = tab.getCustomView();
         if (tabView != null) {
            tvTabText = (TextView)tabView.findViewById(R.id.tv_tab_text);
            if (tvTabText != null) {
               tvTabText.setTextColor(Color.parseColor("#fffb8416"));
            }
         }
      }

   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
      TextView tvTabText = null;
      if ((tab != null ? tab.getCustomView() : null) != null) {
         View tabView = tab.getCustomView();
         if (tabView != null) {
            tvTabText = (TextView)tabView.findViewById(R.id.tv_tab_text);
         }
         if (tvTabText != null) {
            // The label color is reset only when the tab has a custom view containing tv_tab_text.
            tvTabText.setTextColor(Color.parseColor("#ff999999"));
         }
      }

      int position = tab.getPosition();
      // Pauses the fragment for this position, mirroring the onResume in onTabSelected.
      this.activity.getOrCreateFragment(this.activity.tabNames[position], this.activity.tabUrls[position]).onPause();
   }
}
