/* Stand-in for mPaaS's netsdkextdepend EnvUtil under its R8 name: a = getContext, the application's context. */
package q8;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static Context a() {
        return app.shell.SecureApplication.instance;
    }
}
