/*
 * Extends p_2 with two boolean flags and a getType accessor returning w_2.
 */
package dc;

public interface n extends p_2 {
    boolean J();

    boolean S();

    w_2 getType();
}
