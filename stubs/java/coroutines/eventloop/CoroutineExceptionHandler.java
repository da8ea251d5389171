/* kotlinx.coroutines.CoroutineExceptionHandler, with its Key companion. */
package coroutines.eventloop;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineExceptionHandler extends CoroutineContext.Element {
    Key Key = new Key();

    void handleException(CoroutineContext context, Throwable exception);

    final class Key implements CoroutineContext.Key<CoroutineExceptionHandler> {
    }
}
