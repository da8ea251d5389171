/* Stand-in for mPaaS's LBS service (mPaaS LBS is not served): how long a cached fix serves a request. */
package com.alipay.mobile.framework.service;

public final class LBSLocationManagerService {
    public static final long LAST_LOCATION_CACHETIME = 30 * 1000L;
}
