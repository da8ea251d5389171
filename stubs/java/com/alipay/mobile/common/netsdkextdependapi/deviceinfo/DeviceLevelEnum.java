/* Stand-in for mPaaS network SDK's device level (mPaaS is not served). */
package com.alipay.mobile.common.netsdkextdependapi.deviceinfo;

public enum DeviceLevelEnum {
    LOW, MEDIUM, HIGH
}
