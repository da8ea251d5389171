/* R8's enum-unboxing helper (StringHelper calls it): the values of an unboxed enum of n constants are 1..n. */
package enums;

public final class EnumUtils {
    private EnumUtils() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }
}
