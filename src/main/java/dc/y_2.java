/*
 * Extends l_2 with r, which returns a list of x_2.
 */
package dc;

import java.util.List;

public interface y_2 extends l_2 {
    List<x_2> r();
}
