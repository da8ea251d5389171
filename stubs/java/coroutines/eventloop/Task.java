/*
 * kotlinx.coroutines.DispatchedTask under the name EventLoop gives it: a runnable queued task, with its state
 * (takeState) and the exceptional or successful result that state holds.
 */
package coroutines.eventloop;

public abstract class Task<T> implements Runnable {
    public abstract Object takeState();

    public Throwable getExceptionalResult(Object state) {
        // Real DispatchedTask reads a CompletedExceptionally's cause, not a bare Throwable.
        return state instanceof Throwable ? (Throwable) state : null;
    }

    @SuppressWarnings("unchecked")
    public T getSuccessfulResult(Object state) {
        return (T) state;
    }
}
