/* Stand-in for quinox's ReflectUtil (mPaaS is not served): calls a (hidden) method by name; failures propagate. */
package com.alipay.mobile.quinox.utils;

import java.lang.reflect.Method;

public final class ReflectUtil {
    public static Object invokeMethod(Class<?> cls, Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        Method method = cls.getDeclaredMethod(name, types == null ? new Class<?>[0] : types);
        method.setAccessible(true);
        return method.invoke(target, args == null ? new Object[0] : args);
    }

    public static Object invokeMethod(Object target, String name) throws Exception {
        return invokeMethod(target, name, null, null);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        return invokeMethod(target.getClass(), target, name, types, args);
    }
}
