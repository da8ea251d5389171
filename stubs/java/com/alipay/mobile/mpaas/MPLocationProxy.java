/* Stand-in for the mPaaS LBS adapter's geocode/check-in service interface (mPaaS is not served). */
package com.alipay.mobile.mpaas;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;

public interface MPLocationProxy {
    ReGeocodeResult doRequestGeo(MPRequestParams params, MPLocationType type);

    void userCheckIn(LBSLocation location, String placeId);
}
