/* Stand-in for mPaaS's LBSLocationListener (mPaaS LBS is not served): the caller's side of a location request. */
package com.alipay.mobile.common.lbs;

import com.alipay.mobile.framework.service.OnLBSLocationListener;

public interface LBSLocationListener extends OnLBSLocationListener {
}
