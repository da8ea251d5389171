/* kotlinx.coroutines.DispatchedTask under its R8 name: h = takeState, c = exceptional result, f = successful result. */
package coroutines.eventloop;

public abstract class y_2<T> extends Task<T> {
    public abstract Object h();

    public Throwable c(Object state) {
        return state instanceof Throwable ? (Throwable) state : null;
    }

    @SuppressWarnings("unchecked")
    public T f(Object state) {
        return (T) state;
    }
}
