/* kotlinx.coroutines.internal.DispatchedContinuation: the continuation and its thread-context count or element. */
package coroutines.context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class DispatchedContinuation implements Continuation<Object> {
    public final Continuation<Object> continuation;
    public Object countOrElement;

    public DispatchedContinuation(Continuation<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // Resumes in place; kotlinx dispatches when its dispatcher needs it.
        continuation.resumeWith(result);
    }
}
