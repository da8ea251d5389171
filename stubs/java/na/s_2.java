/* kotlin.collections.EmptyList under its R8 name: b = INSTANCE. */
package na;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class s_2 {
    public static final List b = CollectionsKt.emptyList();

    private s_2() {
    }
}
