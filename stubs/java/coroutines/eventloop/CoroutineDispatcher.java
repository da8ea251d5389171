/* kotlinx.coroutines.CoroutineDispatcher: the base EventLoop extends. */
package coroutines.eventloop;

/**
 * Declares nothing here, while kotlinx.coroutines' CoroutineDispatcher declares dispatch and
 * isDispatchNeeded.
 */
public abstract class CoroutineDispatcher {
}
