/*
 * Extends l_2 with b mapping an mc.c_2 key to a_2, an a_2 collection and a flag.
 */
package dc;

import java.util.Collection;

public interface d_2 extends l_2 {
    a_2 b(mc.c_2 key);

    Collection<a_2> w();

    boolean x();
}
