/* kotlinx.coroutines.DispatchedTask under the name EventLoop gives it: a runnable queued task. */
package coroutines.eventloop;

public abstract class Task<T> implements Runnable {
}
