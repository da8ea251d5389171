/* Stand-in for the mPaaS LBS bundle's GPS-only request parameters (mPaaS LBS is not served). */
package com.alipay.mobilelbs.biz.core.model;

public class LBSOnceLocationWithGpsParam {
    public String mBizType;
    public boolean isH5;
    public long mCacheTime;
    public long mOverTime;
}
