/* Stand-in for mPaaS's resident-location query (mPaaS LBS is not served). */
package com.alipay.mobile.common.lbs.resident;

public class ResidentParam {
    public String bizType;
    public String userId;
}
