/*
 * Extends l_2 with a g_2, a b_2 collection, an mc.b_2 and two flags.
 */
package dc;

import java.util.Collection;

public interface a_2 extends l_2 {
    g_2 C();

    Collection<b_2> K();

    mc.b_2 e();

    boolean h();

    boolean n();
}
