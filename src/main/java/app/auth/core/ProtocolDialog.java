/*
 * Shows a protocol in a dialog: onCreate builds a vertical page with a coloured nav bar on top,
 * holding the optional back layout and the title, and a WebView loading url below it. A tap
 * anywhere on the bar dismisses the dialog.
 */
package app.auth.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A protocol the auth page links to: a full-screen page with a nav bar (the app's back layout and the
 * protocol's name; a tap closes it) over the protocol's web page.
 */
public class ProtocolDialog extends Dialog {
    public final String title, url;
    public final int navColor, navTextColor, navTextSize, backLayout;

    public ProtocolDialog(Context context, String title, String url, int navColor, int navTextColor, int navTextSize, int backLayout) {
        // This theme has no action bar, so the nav bar built in onCreate is the only header.
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        this.title = title;
        this.url = url;
        this.navColor = navColor;
        this.navTextColor = navTextColor;
        this.navTextSize = navTextSize;
        this.backLayout = backLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout nav = new LinearLayout(getContext());
        nav.setBackgroundColor(navColor);
        // backLayout 0 means no back view; any other layout is inflated and attached into nav
        // before the title, so it sits to the title's left in the horizontal bar.
        if (backLayout != 0) LayoutInflater.from(getContext()).inflate(backLayout, nav);
        TextView name = new TextView(getContext());
        name.setText(title);
        name.setTextColor(navTextColor);
        // The one-argument setTextSize reads navTextSize in sp units.
        name.setTextSize(navTextSize);
        nav.addView(name);
        nav.setOnClickListener(v -> dismiss());
        page.addView(nav);
        WebView web = new WebView(getContext());
        // A null url leaves the WebView blank; the view runs with default WebView settings, under
        // which JavaScript is off.
        if (url != null) web.loadUrl(url);
        // The MATCH_PARENT height lets the web view take all the space below the nav bar.
        page.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(page);
    }
}
