/*
 * Combines p_2 and y_2 with a flag, a w_2 accessor and a z_2 list.
 */
package dc;

import java.util.List;

public interface q_2 extends p_2, y_2 {
    boolean P();

    w_2 g();

    List<z_2> j();
}
