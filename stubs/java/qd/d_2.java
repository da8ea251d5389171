/* kotlinx.coroutines.internal.DispatchedContinuation under its R8 name: f = continuation, h = countOrElement. */
package qd;

public class d_2 implements app.coroutine.d_2 {
    public final app.coroutine.d_2 f;
    public Object h;

    public d_2(app.coroutine.d_2 continuation) {
        this.f = continuation;
    }

    @Override
    public app.coroutine.f_2 getContext() {
        return f.getContext();
    }

    @Override
    public void e(Object result) {
        f.e(result);
    }
}
