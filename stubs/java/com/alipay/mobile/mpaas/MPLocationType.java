/* Stand-in for the mPaaS LBS adapter's location source (mPaaS is not served). */
package com.alipay.mobile.mpaas;

public enum MPLocationType {
    AMAP
}
