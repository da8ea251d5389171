/* kotlinx.coroutines.internal.ArrayQueue: elements (a power of two long), head and tail. */
package coroutines.context;

public class ArrayQueue<T> {
    public Object[] elements = new Object[16];
    public int head;
    public int tail;
}
