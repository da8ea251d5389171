/* kotlin.collections.CollectionsKt under its R8 name: j3 = plus, r3 = toList, c3 = joinToString$default, W2 = first. */
package na;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class q_2 {
    private q_2() {
    }

    public static List j3(Collection collection, Object element) {
        return CollectionsKt.plus(collection, element);
    }

    public static List r3(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static String c3(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
                            int limit, CharSequence truncated, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    public static Object W2(List list) {
        return CollectionsKt.first(list);
    }
}
