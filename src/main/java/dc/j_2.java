/*
 * Extends w_2 with a flag, two strings, a list of w_2 and an i_2.
 */
package dc;

import java.util.List;

public interface j_2 extends w_2 {
    boolean A();

    String B();

    List<w_2> I();

    i_2 c();

    String m();
}
