/* kotlin.collections.ArraysKt.filterNotNull under the name platform/AndroidPlatform gives it. */
package collections;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class AppUtils {
    private AppUtils() {
    }

    public static <T> List<T> filterNotNull(T[] array) {
        return ArraysKt.filterNotNull(array);
    }
}
