/*
 * Extends l_2 with a getName accessor returning an mc.e_2.
 */
package dc;

public interface s_2 extends l_2 {
    mc.e_2 getName();
}
