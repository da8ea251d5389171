/* kotlin.coroutines.CoroutineContext under its R8 name (SecurityManager): a_2 = Element, b_2 = Key. */
package app.coroutine;

public interface f_2 {
    <E extends a_2> E get(b_2<E> key);

    interface a_2 extends f_2 {
    }

    interface b_2<E extends a_2> {
    }
}
