/* okhttp3.internal.Util under its R8 name: p = parseHexDigit. */
package td;

public final class c_2 {
    private c_2() {
    }

    public static int p(char c) {
        return Character.digit(c, 16);
    }
}
