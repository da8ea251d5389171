/* kotlin.coroutines.Continuation under its R8 name: e = resumeWith. */
package app.coroutine;

public interface d_2 {
    f_2 getContext();

    void e(Object result);
}
