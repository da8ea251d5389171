/*
 * Dispatcher base that tracks users of the loop and queues Tasks to run on the current thread.
 * useCount packs two counters in one Long: each unconfined use adds 2^32 and each other use adds
 * 1. Tasks enter through enqueue and leave one at a time through processNextTask, from a circular
 * array indexed with a mask.
 */
package coroutines.eventloop

import coroutines.context.ArrayQueue

/**
 * 事件循环类，用于处理Kotlin协程
 */
abstract class EventLoop : CoroutineDispatcher() {
    // 计数器
    @JvmField
    var useCount: Long = 0
    // 是否请求关闭
    @JvmField
    var shutdownRequested = false
    // 任务队列
    @JvmField
    var taskQueue: ArrayQueue<Task<*>>? = null

    /**
     * 减少使用计数
     * @param unconfined 是否是非受限的
     */
    fun decrementUseCount(unconfined: Boolean) {
        // Example: one unconfined use and one plain use give 4294967297; after both decrements the
        // count is 0, and a pending shutdown request runs shutdown.
        useCount -= useCountDelta(unconfined)
        if (useCount > 0) return
        if (shutdownRequested) shutdown()
    }

    /**
     * 增加使用计数
     * @param unconfined 是否是非受限的
     */
    fun incrementUseCount(unconfined: Boolean) {
        useCount += useCountDelta(unconfined)
        // Any plain use marks the loop for shutdown, which happens once the count later falls to
        // zero or below.
        if (!unconfined) shutdownRequested = true
    }

    /**
     * 计数器的新增或减少步长
     * @param unconfined 步长是否不受限制。受限步长为1，不受限步长为 2 的32次方
     */
    fun useCountDelta(unconfined: Boolean) =
        if (unconfined) 1L.shl(32) else 1L

    /**
     * 关闭EventLoop
     */
    open fun shutdown() {}

    // 是否是非受限的活跃事件循环
    val isUnconfinedLoopActive: Boolean
        get() = useCount >= useCountDelta(true)

    /**
     * 处理单个任务
     */
    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        var task: Task<*>? = null
        val head = queue.head
        if (head != queue.tail) {
            // 取出队首元素并后移队首位置
            val elements = queue.elements
            val element = elements[head]
            elements[head] = null
            // Masking with size - 1 wraps the index only when the array length is a power of two;
            // doubling keeps that true.
            queue.head = (head + 1) and (elements.size - 1)
            task = element as Task<*>
        }
        // head equal to tail means the queue is empty.
        if (task == null) return false
        task.run() // 执行任务
        return true
    }

    /**
     * 将任务添加进队列等待
     */
    fun enqueue(task: Task<*>) {
        val queue = taskQueue ?: ArrayQueue<Task<*>>().also {
            taskQueue = it
        }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        queue.tail = (elements.size - 1) and (tail + 1)
        val head = queue.head
        // The tail meeting the head after an insert means every slot is full. Example: with size 4
        // and head 2, slots 2 and 3 move to 0 and 1. Slots 0 and 1 move to 2 and 3, then head
        // becomes 0 and tail becomes 4.
        if (queue.tail == head) {
            // 队列已满，容量翻倍
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            // The wrapped front part is placed right after the size - head elements copied from
            // head onward.
            queue.elements.copyInto(newElements, destinationOffset = queue.elements.size - queue.head, endIndex = queue.head)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }
}
