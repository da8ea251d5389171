/* kotlinx.coroutines.android.HandlerDispatcher (HandlerFactory). */
package ui.main;

import coroutines.eventloop.CoroutineDispatcher;

public abstract class HandlerDispatcher extends CoroutineDispatcher {
}
