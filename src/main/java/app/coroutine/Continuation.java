/*
 * Callback that resumes suspended work with a result and exposes the context that work runs in.
 */
package app.coroutine;

public interface Continuation<T> {

    /**
     * The context of the coroutine that corresponds to this continuation.
     */
    CoroutineContext getContext();
    void resume(Object t);
}
