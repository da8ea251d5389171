/* Gson's PreJava9ReflectionAccessor under the name reflection/AccessibleObjectHelper gives it. */
package reflection;

import java.lang.reflect.AccessibleObject;

final class LegacyAccessibleObjectHelper extends AccessibleObjectHelper {
    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
