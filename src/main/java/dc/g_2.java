/*
 * Combines i_2, r_2 and y_2 and adds six boolean flags, an int, an mc.c_2, a g_2, and collections
 * of n, mc.e_2, q_2, v_2, k_2 and two of j_2.
 */
package dc;

import java.util.Collection;

public interface g_2 extends i_2, r_2, y_2 {
    boolean E();

    Collection<n> F();

    boolean H();

    boolean L();

    Collection<mc.e_2> O();

    Collection<q_2> Q();

    Collection<j_2> R();

    mc.c_2 d();

    Collection<k_2> o();

    Collection<j_2> q();

    int s();

    g_2 t();

    Collection<v_2> u();

    boolean v();

    boolean y();

    boolean z();
}
