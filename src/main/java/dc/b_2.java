/*
 * Declares one accessor, getName, which returns an mc.e_2.
 */
package dc;

public interface b_2 {
    mc.e_2 getName();
}
