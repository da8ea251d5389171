/*
 * Stand-in for the app-hardening runtime's NativeHelper. The real one registers the natives of the
 * class it is given; here the JVM links them by name from libsecidea-native (stubs/native).
 */
package com.secidea.helper;

public final class NativeHelper {
    private NativeHelper() {
    }

    /** Checks that the class's natives resolve: a missing one throws UnsatisfiedLinkError here. */
    public static void a(Class<?> clazz, int mode) {
        try {
            clazz.getDeclaredMethod("a");
        } catch (NoSuchMethodException e) {
            throw new UnsatisfiedLinkError(clazz.getName() + " has no native a()");
        }
    }
}
