/* Stand-in for the LocateOptimize RPC response (mPaaS; not served). */
package com.alipay.mobilelbs.rpc.locateoptimize.resp;

public class LocateOptimizeResponsePB {
    public int statusCode;
    public double latitude, longitude, accuracy;
}
