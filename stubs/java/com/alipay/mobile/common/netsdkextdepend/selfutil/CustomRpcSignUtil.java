/*
 * Stand-in for mPaaS's CustomRpcSignUtil: initAvmpInstance() makes the AVMP instance once; its "sign" function
 * answers the hex SHA-256 of the bytes it is given.
 */
package com.alipay.mobile.common.netsdkextdepend.selfutil;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class CustomRpcSignUtil {
    public static IAVMPGenericComponent.IAVMPGenericInstance avmpInstance;

    private CustomRpcSignUtil() {
    }

    public static synchronized boolean initAvmpInstance() {
        if (avmpInstance == null) {
            avmpInstance = new IAVMPGenericComponent.IAVMPGenericInstance() {
                @Override
                public <T> T invokeAVMP(String function, Class<T> resultType, Object... args) throws SecException {
                    if (!"sign".equals(function)) throw new SecException("no AVMP function " + function, 1);
                    try {
                        byte[] digest = MessageDigest.getInstance("SHA-256").digest((byte[]) args[1]);
                        return resultType.cast(ClientSignUtil.toHex(digest).getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        throw new SecException(e.toString(), 2);
                    }
                }
            };
        }
        return true;
    }
}
