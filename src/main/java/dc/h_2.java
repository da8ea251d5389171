/*
 * Extends b_2 with one accessor, c, returning a w_2.
 */
package dc;

public interface h_2 extends b_2 {
    w_2 c();
}
