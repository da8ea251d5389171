/*
 * Extends b_2 with two accessors returning an mc.b_2 and an mc.e_2.
 */
package dc;

public interface m_2 extends b_2 {
    mc.b_2 b();

    mc.e_2 d();
}
