/*
 * Extends d_2 with a flag, getName returning mc.e_2, and getType returning w_2.
 */
package dc;

public interface z_2 extends d_2 {
    boolean a();

    mc.e_2 getName();

    w_2 getType();
}
