/*
 * Builds Handlers for a Looper, preferring asynchronous ones whose messages are not held back by
 * synchronization barriers. The initializer tries to wrap an asynchronous main-looper Handler in a
 * HandlerContext. runCatching turns any failure there into null.
 */
package ui.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * 创建Handler的工厂类
 */
object HandlerFactory {
    init {
        // 协程的Handler调度器，创建失败时为null
        val mainHandler: HandlerDispatcher? = runCatching {
            HandlerContext(createHandler(Looper.getMainLooper(), true), null, false)
        }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null


    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // From API 28 the static Handler.createAsync is called by reflection, hence the null
            // receiver.
            if (Build.VERSION.SDK_INT >= 28) {
                // 支持异步的Handler
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                return method.invoke(null, looper) as Handler
            }
            // Older versions use the constructor taking Looper, Callback and an async flag. If it
            // is absent, an ordinary synchronous Handler is returned.
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            } catch (e: NoSuchMethodException) {
                // 没有该方法
                return Handler(looper)
            }
            // 构造一个异步Handler
            return constructor.newInstance(looper, null, true)
        }
        return Handler(looper)
    }
}
