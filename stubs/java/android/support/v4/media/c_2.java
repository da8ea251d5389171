/* An R8 outline class (the twin of MessageHelper.concatTypeRef): a builder of three parts. */
package android.support.v4.media;

public final class c_2 {
    private c_2() {
    }

    public static StringBuilder o(String before, Object value, String after) {
        return new StringBuilder().append(before).append(value).append(after);
    }
}
