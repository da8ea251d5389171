/* Stand-in for the mPaaS LBS bundle's SDK result (mPaaS LBS is not served): the fix or an error code. */
package com.alipay.mobilelbs.biz.core.model;

import android.location.Location;

import com.alipay.mobile.common.lbs.LBSLocation;

public class LBSLocationResult {
    public LBSLocation location;
    /** The location SDK's own fix (here Android's). */
    public Location amapLocation;
    public int errorCode;
    public int locationMode;
}
