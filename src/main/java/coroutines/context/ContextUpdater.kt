/*
 * Fold step for updateThreadContext. For each ThreadContextElement it switches the thread to that
 * element's value. It stores the returned old value and the element at state.index, then advances
 * the index, so restoreThreadContext can undo them in reverse. Other elements leave the state
 * unchanged.
 */
package coroutines.context

import coroutines.eventloop.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 用于更新上下文的对象
 */
object ContextUpdater : (ThreadState, CoroutineContext.Element) -> ThreadState {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (element is ThreadContextElement<*>) {
            val oldValue = element.updateThreadContext(state.context)
            // 记录旧值和对应的元素
            state.values[state.index] = oldValue
            state.elements[state.index++] = element as ThreadContextElement<Any?>
        }
        return state
    }
}
