/*
 * Combines p_2 and y_2 and adds j, returning a list of z_2.
 */
package dc;

import java.util.List;

public interface k_2 extends p_2, y_2 {
    List<z_2> j();
}
