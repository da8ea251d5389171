/*
 * Fold step that starts from 0. The first ThreadContextElement replaces the accumulator, and a
 * second one turns it into 2. The fold yields 0, the sole element, or the count.
 */
package coroutines.context

import coroutines.eventloop.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 统计上下文中的线程元素，只有一个时返回该元素
 */
object ElementCounter :
        (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(accumulator: Any?, element: CoroutineContext.Element): Any? {
        if (element !is ThreadContextElement<*>) return accumulator
        // A non-Int accumulator is the single element found so far, counted as 1.
        val count = accumulator as? Int ?: 1
        return if (count == 0) element else count + 1
    }
}
