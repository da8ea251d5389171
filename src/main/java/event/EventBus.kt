/*
 * Wraps LiveEventBus so callers post and observe values by string key without importing the
 * library.
 */
package event

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/** The app's keyed event bus on LiveEventBus; every bus name in the app points here. */
object EventBus {
    fun get(key: String): Observable<Any?> = LiveEventBus.get(key)

    fun post(key: String, value: Any?) = get(key).post(value)
}
