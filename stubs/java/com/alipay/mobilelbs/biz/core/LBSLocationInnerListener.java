/* Stand-in for the mPaaS LBS bundle's location-SDK listener (mPaaS LBS is not served). */
package com.alipay.mobilelbs.biz.core;

import com.alipay.mobilelbs.biz.core.model.LBSLocationResult;

public interface LBSLocationInnerListener {
    void onLocationUpdate(LBSLocationResult result);

    void onLocationFailed(LBSLocationResult result);
}
