package coroutines.context

// 没有线程元素 的标记
@JvmField
val NO_THREAD_ELEMENTS = b2.a_2("NO_THREAD_ELEMENTS", 1)

/**
 * 恢复当前线程的上下文
 */
@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext(context: ra.f_2, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return
        oldState is PicturePreviewFragment -> {
            // Elements are restored in the reverse of their update order, so the first one updated
            // is restored last.
            for (index in oldState.elements.size - 1 downTo 0) {
                oldState.elements[index]!!.b(context, oldState.values[index])
            }
        }
        else -> {
            val threadStateToRecover = context.fold(null, ElementFinder)
            threadStateToRecover as od.x0_2<Any?>
            threadStateToRecover.b(context, oldState)
        }
    }
}

/**
 * 更新当前线程的上下文
 */
@Suppress("UNCHECKED_CAST")
internal fun updateThreadContext(context: ra.f_2, countOrElement: Any?): Any? {
    val count = countOrElement ?: context.fold(0, ElementCounter)!!
    return when {
        // Zero elements need no restore. A single element is returned by itself rather than
        // wrapped in a state object.
        count === 0 -> NO_THREAD_ELEMENTS
        count is Int -> context.fold(PicturePreviewFragment(context, count), ContextUpdater)
        else -> {
            count as od.x0_2<*>
            count.f(context)
        }
    }
}
