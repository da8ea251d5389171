/*
 * Applies and undoes per-thread state for a coroutine context. updateThreadContext returns
 * NO_THREAD_ELEMENTS, the single element's old value, or a ThreadState of all old values.
 * restoreThreadContext must receive that returned value to reverse it.
 */
@file:JvmName("ThreadContextKt")

package coroutines.context

import coroutines.eventloop.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// 没有线程元素 的标记
@JvmField
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

/**
 * 恢复当前线程的上下文
 */
@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return
        oldState is ThreadState -> {
            // Elements are restored in reverse of the order ContextUpdater applied them.
            for (index in oldState.elements.size - 1 downTo 0) {
                oldState.elements[index]!!.restoreThreadContext(context, oldState.values[index])
            }
        }
        else -> {
            // A bare old value means exactly one element was updated, so it is found again with
            // ElementFinder; the context must still hold it.
            val threadStateToRecover = context.fold(null, ElementFinder)
            threadStateToRecover as ThreadContextElement<Any?>
            threadStateToRecover.restoreThreadContext(context, oldState)
        }
    }
}

/**
 * 更新当前线程的上下文
 */
@Suppress("UNCHECKED_CAST")
internal fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    // countOrElement can be the result of an earlier ElementCounter fold; null forces a fresh
    // count.
    val count = countOrElement ?: context.fold(0, ElementCounter)!!
    return when {
        count === 0 -> NO_THREAD_ELEMENTS
        count is Int -> context.fold(ThreadState(context, count), ContextUpdater)
        else -> {
            count as ThreadContextElement<*>
            count.updateThreadContext(context)
        }
    }
}
