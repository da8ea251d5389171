package coroutines.context

/**
 * 用于更新上下文的对象
 */
object ContextUpdater : (PicturePreviewFragment, ra.f_2.a_2) -> PicturePreviewFragment {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: PicturePreviewFragment, element: ra.f_2.a_2): PicturePreviewFragment {
        if (element is od.x0_2<*>) {
            // The previous value is stored at the same index as its element so that restore can
            // pair them.
            val oldValue = element.f(state.context)
            // 记录旧值和对应的元素
            state.values[state.index] = oldValue
            state.elements[state.index++] = element as od.x0_2<Any?>
        }
        return state
    }
}
