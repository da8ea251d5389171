/* kotlinx.coroutines.android.HandlerContext under its R8 name: a dispatcher that runs its work on a Handler. */
package pd;

import android.os.Handler;

public final class a_2 extends b_2 {
    public final Handler handler;
    public final String name;
    public final boolean invokeImmediately;

    public a_2(Handler handler, String name, boolean invokeImmediately) {
        this.handler = handler;
        this.name = name;
        this.invokeImmediately = invokeImmediately;
    }
}
