/*
 * Combines d_2, r_2 and s_2 and adds T, returning a g_2.
 */
package dc;

public interface p_2 extends d_2, r_2, s_2 {
    g_2 T();
}
