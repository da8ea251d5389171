/* Stand-in for mPaaS's RPC service interface (mPaaS RPC is not served). */
package com.alipay.mobile.framework.service.common;

public interface RpcService {
    <T> T getPBRpcProxy(Class<T> service);
}
