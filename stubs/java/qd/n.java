/*
 * kotlinx.coroutines.internal.ThreadContextKt under its R8 name: b = updateThreadContext, a = restoreThreadContext,
 * a_5 = NO_THREAD_ELEMENTS. These contexts carry no thread-context elements, so there is nothing to update.
 */
package qd;

public final class n {
    public static final Object a_5 = new b2.a_2("NO_THREAD_ELEMENTS", 1);

    private n() {
    }

    public static Object b(app.coroutine.f_2 context, Object countOrElement) {
        return a_5;
    }

    public static void a(app.coroutine.f_2 context, Object oldState) {
    }
}
