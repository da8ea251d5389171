/*
 * Adds a suppressed exception through reflection, looking up Throwable's addSuppressed(Throwable)
 * once and calling it only when found, and supplies a FallbackThreadLocalRandom as the default
 * Random. The lookup sits in a nested holder class, so its static initializer runs on first use of
 * addSuppressedMethod rather than when the outer class loads. Any exception from the reflective
 * call is rethrown unchanged.
 */
package util.suppress;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

public class SuppressedExceptionHelper {

    public static final class AddSuppressedMethodHolder {


        /**
         * Null when Throwable has no public addSuppressed taking exactly one Throwable;
         * addSuppressed then does nothing.
         */
        public static final Method addSuppressedMethod;

        static {
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            
            int i = 0;
            int length = throwableMethods.length;
            Method method = null;
            // Picks the first addSuppressed(Throwable) method, if any.
            while (i < length) {
                Method method2 = throwableMethods[i];
                boolean matches;
                if (Intrinsics.areEqual(method2.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method2.getParameterTypes();
                    Class<?> clsCls = null;
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // A method with any other parameter count leaves clsCls null, which never
                    // equals Throwable.class.
                    if (parameterTypes.length == 1) {
                        clsCls = parameterTypes[0];

                    }
                    matches = Intrinsics.areEqual(clsCls, Throwable.class);

                } else {
                    matches = false;
                }
                if (matches) {
                    method = method2;
                    break;
                }
                i++;
            }
            addSuppressedMethod = method;
            int length2 = throwableMethods.length;
            int j = 0;

            // Also scans for getSuppressed; the position found is not kept.
            while (j < length2 && !Intrinsics.areEqual(throwableMethods[j].getName(), "getSuppressed")) {
                j++;
            }
        }
    }


    public void addSuppressed(Throwable exception, Throwable suppressed) {
        try {
            Method method = AddSuppressedMethodHolder.addSuppressedMethod;
            if (method != null) {
                // An InvocationTargetException from invoke, such as one wrapping the error
                // addSuppressed raises when an exception is added to itself, reaches the catch
                // below and is rethrown as is.
                method.invoke(exception, suppressed);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }


    public Random defaultPlatformRandom() {
        // Returns a new instance on every call.
        return new FallbackThreadLocalRandom();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
