/* Stand-in for the mPaaS LBS bundle's Wi-Fi location listener (mPaaS LBS is not served). */
package com.alipay.mobilelbs.biz.core;

import com.alipay.mobile.common.lbs.LBSLocation;

public interface LBSWifiLocationListener {
    void onLocationFailed(int errorCode);

    void onLocationUpdate(LBSLocation location);
}
