/* Stand-in for the LocateOptimize RPC request (mPaaS; not served). */
package com.alipay.mobilelbs.rpc.locateoptimize.req;

import java.util.List;

public class LocateOptimizeRequestPB {
    public String appKey, utdid, imei, os;
    public double accuracy, latitude, longitude;
    public List<String> bssids;
}
