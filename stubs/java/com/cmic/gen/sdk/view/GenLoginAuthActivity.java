/*
 * Part of the RichAuth stand-in (see com.rich.oauth.core.RichAuth): China Mobile's auth page, which
 * app.auth.core.AuthRedirectCallback starts by name for a trace; RichAuth lays it out.
 */
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.os.Bundle;

import com.rich.oauth.core.RichAuth;

public class GenLoginAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RichAuth.getInstance().showPage(this, getIntent().getStringExtra("traceId"));
    }

    @Override
    public void onBackPressed() {
        RichAuth.getInstance().pressBack(this);
    }
}
