/* Stand-in for the mPaaS LBS bundle's one-shot SDK request parameters (mPaaS LBS is not served). */
package com.alipay.mobilelbs.biz.core;

public class LBSOnceLocation {
    public static class LBSOnceLocationParam {
        public String bizType;
        public boolean isH5;
        public long cacheTime;
        public long overTime;
        /** 0: high accuracy (GPS first), 2: battery saving (network first). */
        public int locationMode;
        public boolean isNeedSpeed;
        public boolean isWifiscan;
        public boolean sdkLocationFailedisFromAPP;
    }
}
