/* Stand-in for mPaaS's scheme service interface (mPaaS is not served). */
package com.alipay.mobile.framework.service.common;

public interface SchemeService {
    String getLastTagId();
}
