/* kotlin.jvm.internal.Intrinsics under the name util/suppress gives it: checkValue = checkNotNullExpressionValue. */
package app.intrinsics;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
