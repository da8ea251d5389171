/*
 * Stand-in for the mPaaS LBS bundle's resident ("usual place") location, a per-user server record that
 * is not served: there is none for any user here.
 */
package com.alipay.mobilelbs.biz.core;

import com.alipay.mobile.common.lbs.resident.ResidentParam;
import com.alipay.mobile.common.lbs.resident.ResidentResult;

public class LBSResidentLocation {
    public ResidentResult getResidentLocation(ResidentParam param, boolean fromRpc) {
        return null;
    }
}
