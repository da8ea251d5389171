/* kotlinx.coroutines.CoroutineExceptionHandlerImplKt. */
package coroutines.eventloop;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineExceptionHandlerImplKt {
    private CoroutineExceptionHandlerImplKt() {
    }

    /** Hands the exception to the current thread's uncaught-exception handler. */
    public static void handleCoroutineExceptionImpl(CoroutineContext context, Throwable exception) {
        // kotlinx.coroutines first calls the handlers ServiceLoader finds, which this skips.
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
