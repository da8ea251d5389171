/* kotlinx.coroutines.ThreadContextElement: a context element that sets up and restores a thread's state. */
package coroutines.eventloop;

import kotlin.coroutines.CoroutineContext;

public interface ThreadContextElement<S> extends CoroutineContext.Element {
    S updateThreadContext(CoroutineContext context);

    void restoreThreadContext(CoroutineContext context, S oldState);
}
