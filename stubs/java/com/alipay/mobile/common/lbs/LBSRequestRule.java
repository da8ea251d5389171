/* Stand-in for mPaaS's request rules (mPaaS LBS is not served): 1 = cache only, 2 = cache, then the location SDK. */
package com.alipay.mobile.common.lbs;

public final class LBSRequestRule {
    public static int onlyLocationWithCacheAndRpc() {
        return 2;
    }
}
