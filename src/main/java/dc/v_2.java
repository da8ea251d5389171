/*
 * Extends p_2 with a boolean flag and a getType accessor returning w_2.
 */
package dc;

public interface v_2 extends p_2 {
    boolean a();

    w_2 getType();
}
