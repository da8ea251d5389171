/* An R8 outline class: string-builder helpers. */
package a8;

public final class b_2 {
    private b_2() {
    }

    public static void w(StringBuilder sb, String before, long value, String after) {
        sb.append(before).append(value).append(after);
    }

    public static StringBuilder o(String text) {
        return new StringBuilder(text);
    }
}
