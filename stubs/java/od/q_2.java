/* kotlinx.coroutines.CoroutineContextKt under its R8 name: a = updateUndispatchedCompletion. */
package od;

import coroutines.eventloop.a1_2;

public final class q_2 {
    private q_2() {
    }

    /** The undispatched coroutine that is the continuation, now keeping oldValue to restore; else null. */
    public static a1_2 a(app.coroutine.d_2 continuation, app.coroutine.f_2 context, Object oldValue) {
        if (!(continuation instanceof a1_2)) return null;
        ((a1_2) continuation).threadStateToRecover = oldValue;
        return (a1_2) continuation;
    }
}
