/* kotlin.text.StringsKt (the StringsJVM part) under its R8 name; the int is the $default mask. */
package nd;

import kotlin.text.StringsKt;

public final class j_2 {
    private j_2() {
    }

    /** startsWith(prefix, startIndex, ignoreCase). */
    public static boolean m0(String text, String prefix, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** startsWith(prefix, ignoreCase). */
    public static boolean n0(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    /** endsWith(suffix, ignoreCase). */
    public static boolean c0(String text, String suffix, boolean ignoreCase, int mask) {
        return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
    }
}
