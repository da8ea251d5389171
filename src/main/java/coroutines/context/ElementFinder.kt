/*
 * Fold step returning the first ThreadContextElement met. Once one is found, later elements are
 * ignored; a context with none folds to null.
 */
package coroutines.context

import coroutines.eventloop.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 查找上下文中的第一个线程元素
 */
object ElementFinder :
        (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(found: Any?, element: CoroutineContext.Element): Any? {
        return (found as ThreadContextElement<*>?) ?: (element as? ThreadContextElement<*>)
    }
}
