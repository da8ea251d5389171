/* kotlinx.coroutines.CoroutineExceptionHandler as SecurityManager names it: its Key companion is a_2.b. */
package kotlinx.coroutines;

import app.coroutine.f_2;

public interface CoroutineExceptionHandler extends f_2.a_2 {
    void handleException(f_2 context, Throwable exception);

    final class a_2 implements f_2.b_2<CoroutineExceptionHandler> {
        public static final a_2 b = new a_2();
    }
}
