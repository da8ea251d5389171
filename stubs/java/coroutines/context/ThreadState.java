/* kotlinx.coroutines.internal.ThreadState: the values and elements updated, in order. */
package coroutines.context;

import coroutines.eventloop.ThreadContextElement;

import kotlin.coroutines.CoroutineContext;

public final class ThreadState {
    public final CoroutineContext context;
    public final Object[] values;
    public final ThreadContextElement<Object>[] elements;
    /**
     * In kotlinx these members are private and are filled through append and restore; neither
     * method exists here, so filling values and elements and advancing index happen outside this
     * class.
     */
    public int index;

    @SuppressWarnings("unchecked")
    public ThreadState(CoroutineContext context, int n) {
        this.context = context;
        this.values = new Object[n];
        this.elements = new ThreadContextElement[n];
    }
}
