/* Stand-in for mPaaS's resident-location answer (mPaaS LBS is not served): status 100 is a hit. */
package com.alipay.mobile.common.lbs.resident;

public class ResidentResult {
    public int status;
    public double latitude;
    public double longitude;
}
