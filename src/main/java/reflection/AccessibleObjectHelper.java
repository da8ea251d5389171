/*
 * Makes reflective members accessible, with one implementation picked once, when the class loads.
 */
package reflection;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleObjectHelper {
   public static final AccessibleObjectHelper INSTANCE;

   /**
    * Each subclass decides how to grant access on its Java version.
    */
   public abstract void makeAccessible(AccessibleObject accessibleObject);

   static {
      // Picks an implementation based on the running Java version.
      INSTANCE = JavaVersion.getMajorJavaVersion() < 9 ? new LegacyAccessibleObjectHelper() : new ModernAccessibleObjectHelper();
   }
}
