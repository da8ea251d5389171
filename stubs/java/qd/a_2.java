/* kotlinx.coroutines.internal.ArrayQueue under its R8 name: a = elements (a power of two long), b = head, c = tail. */
package qd;

public class a_2<T> {
    public Object[] a = new Object[16];
    public int b;
    public int c;
}
