/* Stand-in for mPaaS LBS API's environment hook (mPaaS LBS is not served). */
package com.alipay.mobile.lbs.api;

import android.content.Context;

public interface IEnvApi {
    Context context();
}
