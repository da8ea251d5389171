/* kotlin.text.StringsKt (the Strings part) under its R8 name; the int is the $default mask. */
package nd;

import kotlin.text.StringsKt;

public final class n {
    private n() {
    }

    /** contains(other, ignoreCase). */
    public static boolean p0(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    /** indexOf(char, startIndex, ignoreCase). */
    public static int u0(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }
}
