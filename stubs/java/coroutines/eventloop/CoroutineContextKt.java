/* kotlinx.coroutines.CoroutineContextKt. */
package coroutines.eventloop;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextKt {
    private CoroutineContextKt() {
    }

    /** The undispatched coroutine that is the continuation, now keeping oldValue to restore; else null. */
    public static UndispatchedCoroutine updateUndispatchedCompletion(Continuation<?> continuation, CoroutineContext context,
                                                                     Object oldValue) {
        // Checks only the continuation; kotlinx searches its caller frames too.
        if (!(continuation instanceof UndispatchedCoroutine)) return null;
        ((UndispatchedCoroutine) continuation).threadStateToRecover = oldValue;
        return (UndispatchedCoroutine) continuation;
    }
}
