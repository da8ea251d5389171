/*
 * Extends l_2 with three boolean flags and f, returning an ob.g1_2.
 */
package dc;

import ob.g1_2;

public interface r_2 extends l_2 {
    boolean M();

    boolean U();

    g1_2 f();

    boolean l();
}
