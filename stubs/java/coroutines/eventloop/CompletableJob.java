/* kotlinx.coroutines.CompletableJob. */
package coroutines.eventloop;

/**
 * Declares no members; kotlinx's has complete() and completeExceptionally().
 */
public interface CompletableJob extends Job {
}
