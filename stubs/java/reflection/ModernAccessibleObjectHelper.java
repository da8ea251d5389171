/*
 * Gson's UnsafeReflectionAccessor under the name reflection/AccessibleObjectHelper gives it: sets the object's
 * override flag through sun.misc.Unsafe, else falls back to setAccessible.
 */
package reflection;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

final class ModernAccessibleObjectHelper extends AccessibleObjectHelper {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        try {
            Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Field override = AccessibleObject.class.getDeclaredField("override");
            long offset = (Long) unsafe.getClass().getMethod("objectFieldOffset", Field.class).invoke(unsafe, override);
            unsafe.getClass().getMethod("putBoolean", Object.class, long.class, boolean.class)
                    .invoke(unsafe, accessibleObject, offset, true);
        } catch (Exception e) {
            // A SecurityException here escapes as is; Gson wraps it in JsonIOException.
            accessibleObject.setAccessible(true);
        }
    }
}
