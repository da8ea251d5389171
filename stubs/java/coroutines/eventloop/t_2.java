/* kotlinx.coroutines.CoroutineExceptionHandlerImplKt under its R8 name: a = handleCoroutineExceptionImpl. */
package coroutines.eventloop;

public final class t_2 {
    private t_2() {
    }

    /** Hands the exception to the current thread's uncaught-exception handler. */
    public static void a(app.coroutine.f_2 context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
