/* Stand-in for mPaaS's Quinoxless init callback (mPaaS is not served). */
package com.alipay.mobile.framework.quinoxless;

public interface IInitCallback {
    void onPostInit();
}
