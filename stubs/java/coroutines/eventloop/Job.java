/* kotlinx.coroutines.Job. */
package coroutines.eventloop;

/**
 * An empty marker, unlike kotlinx's Job, which extends CoroutineContext.Element and declares
 * isActive, start, cancel and more.
 */
public interface Job {
}
