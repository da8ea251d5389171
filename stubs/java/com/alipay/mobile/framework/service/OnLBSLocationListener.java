/* Stand-in for mPaaS's LBS service listener (mPaaS LBS is not served): one fix, or an error code. */
package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.lbs.LBSLocation;

public interface OnLBSLocationListener {
    void onLocationUpdate(LBSLocation location);

    void onLocationFailed(int errorCode);
}
