/* kotlinx.coroutines.ThreadContextElement under its R8 name: f = updateThreadContext, b = restoreThreadContext. */
package od;

public interface x0_2<S> extends ra.f_2.a_2 {
    S f(ra.f_2 context);

    void b(ra.f_2 context, S oldState);
}
