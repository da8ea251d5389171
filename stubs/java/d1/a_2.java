/* R8-merged Kotlin stdlib statics: I1 = listOf, G = checkRadix, t = addSuppressed, e0 = Result's createFailure. */
package d1;

import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class a_2 {
    private a_2() {
    }

    public static List I1(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static int G(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }

    public static void t(Throwable exception, Throwable suppressed) {
        ExceptionsKt.addSuppressed(exception, suppressed);
    }

    public static Object e0(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
