/* Stand-in for mPaaS's BaseAppCompatActivity (mPaaS is not served): a plain AndroidX AppCompatActivity. */
package com.alipay.mobile.framework.app.ui;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
}
