/* Stand-in for the mPaaS LBS adapter's listener (mPaaS is not served). */
package com.alipay.mobile.mpaas;

public interface MPLocationListener {
    void onLocationUpdate(MPLocation location);

    void onLocationFailed(int errorCode);
}
