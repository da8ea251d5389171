package coroutines.context

/**
 * 查找上下文中的第一个线程元素
 */
object ElementFinder :
        (Any?, ra.f_2.a_2) -> Any? {
    override fun invoke(found: Any?, element: ra.f_2.a_2): Any? {
        // Once an element is found it is kept; later elements are ignored.
        return (found as od.x0_2<*>?) ?: (element as? od.x0_2<*>)
    }
}
