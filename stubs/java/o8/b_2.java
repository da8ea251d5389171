/*
 * Stand-in for mPaaS's CustomRpcSignUtil under its R8 name: b() makes the AVMP instance (field b) once; its
 * "sign" function answers the hex SHA-256 of the bytes it is given.
 */
package o8;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class b_2 {
    public static IAVMPGenericComponent.IAVMPGenericInstance b;

    private b_2() {
    }

    public static synchronized boolean b() {
        if (b == null) {
            b = new IAVMPGenericComponent.IAVMPGenericInstance() {
                @Override
                public <T> T invokeAVMP(String function, Class<T> resultType, Object... args) throws SecException {
                    if (!"sign".equals(function)) throw new SecException("no AVMP function " + function, 1);
                    try {
                        byte[] digest = MessageDigest.getInstance("SHA-256").digest((byte[]) args[1]);
                        return resultType.cast(a_2.b(digest).getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        throw new SecException(e.toString(), 2);
                    }
                }
            };
        }
        return true;
    }
}
