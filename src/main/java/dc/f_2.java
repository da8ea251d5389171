/*
 * Extends w_2 with one accessor, i, returning another w_2.
 */
package dc;

public interface f_2 extends w_2 {
    w_2 i();
}
