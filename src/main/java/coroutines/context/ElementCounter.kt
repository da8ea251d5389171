package coroutines.context

/**
 * 统计上下文中的线程元素，只有一个时返回该元素
 */
object ElementCounter :
        (Any?, ra.f_2.a_2) -> Any? {
    override fun invoke(accumulator: Any?, element: ra.f_2.a_2): Any? {
        if (element !is od.x0_2<*>) return accumulator
        // A non-Int accumulator is the one element already seen, so it counts as one.
        val count = accumulator as? Int ?: 1
        return if (count == 0) element else count + 1
    }
}
