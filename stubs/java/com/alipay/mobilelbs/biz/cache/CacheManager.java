/* Stand-in for the mPaaS LBS bundle's location cache (mPaaS LBS is not served): the latest fix in memory. */
package com.alipay.mobilelbs.biz.cache;

import com.alipay.mobile.common.lbs.LBSLocation;

public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private LBSLocation latest;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The latest fix if it is at most maxAge ms old, else null. */
    public synchronized LBSLocation getLBSLocationFromCache(long maxAge) {
        return latest != null && System.currentTimeMillis() - latest.getLocalTime() <= maxAge ? latest : null;
    }

    public synchronized void addLBSLocationToCache(LBSLocation location) {
        latest = location;
    }
}
