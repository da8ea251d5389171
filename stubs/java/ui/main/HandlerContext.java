/* kotlinx.coroutines.android.HandlerContext: a dispatcher that runs its work on a Handler. */
package ui.main;

import android.os.Handler;

public final class HandlerContext extends HandlerDispatcher {
    public final Handler handler;
    public final String name;
    public final boolean invokeImmediately;

    /**
     * Only stores its arguments, so no block is ever posted to the handler, unlike
     * kotlinx.coroutines' HandlerContext, whose dispatch runs each block through Handler.post.
     */
    public HandlerContext(Handler handler, String name, boolean invokeImmediately) {
        this.handler = handler;
        this.name = name;
        this.invokeImmediately = invokeImmediately;
    }
}
