/*
 * Extends w_2 with a boolean flag N and a getBound accessor returning w_2.
 */
package dc;

public interface a0_2 extends w_2 {
    boolean N();

    w_2 getBound();
}
