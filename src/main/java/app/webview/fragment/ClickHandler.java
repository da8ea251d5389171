/*
 * Handles a click in one of three ways, chosen by an integer code fixed at construction. Code 0
 * posts a PDF-read event and closes the PDF screen. Code 1 returns the three URL fields of the
 * settings screen as the activity result. Any other code runs the title bar's right-side action.
 */
package app.webview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.braratra.cjhx.R;
import com.braratra.cjhx.bean.EventInfo;
import com.braratra.cjhx.bean.EventTypeEnum;
import com.braratra.cjhx.bean.PDFReadResult;
import com.braratra.cjhx.ui.NewPdfActivity;
import com.braratra.cjhx.ui.SettingsActivity;
import com.braratra.cjhx.widget.TitleBarView;

import event.EventBus;

// Click listener shared by several screens; type selects which one target belongs to.
public final class ClickHandler implements View.OnClickListener {
   /**
    * Code 0 means a NewPdfActivity, 1 a SettingsActivity, and any other value a TitleBarView.
    */
   public final int type;
   public final Object target;

   /**
    * The target's class must match the type code, or the cast in onClick throws ClassCastException
    * on the first click.
    */
   public ClickHandler(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      Intent resultIntent;
      switch(this.type) {
      case 0:
         NewPdfActivity pdfActivity = (NewPdfActivity)this.target;
         // The event goes out on the CUSTOM_EVENT channel with TRUE before finish(), so listeners
         // hear about it as the screen closes.
         EventBus.INSTANCE.post("CUSTOM_EVENT", new EventInfo<>(EventTypeEnum.PDF_READ, new PDFReadResult(Boolean.TRUE)));
         pdfActivity.finish();
         break;
      case 1:
         SettingsActivity settingsActivity = (SettingsActivity)this.target;
         resultIntent = new Intent();
         EditText editText;
         editText = (EditText)settingsActivity.findCachedView(R.id.et_main);
         resultIntent.putExtra("main_url", editText.getText().toString());
         editText = (EditText)settingsActivity.findCachedView(R.id.et_fund);
         resultIntent.putExtra("fund_url", editText.getText().toString());
         editText = (EditText)settingsActivity.findCachedView(R.id.et_mine);
         resultIntent.putExtra("mine_url", editText.getText().toString());
         // setResult must come before finish() for the caller to receive the intent carrying the
         // main_url, fund_url and mine_url extras.
         settingsActivity.setResult(Activity.RESULT_OK, resultIntent);
         settingsActivity.finish();
         break;
      default:
         TitleBarView titleBar = (TitleBarView)this.target;
         TitleBarView.ClickAction rightClick1 = titleBar.rightClick1;
         // A title bar with no action attached ignores the click.
         if (rightClick1 != null) {
            rightClick1.run();
         }
      }

   }
}
