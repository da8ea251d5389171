/*
 * Extends w_2 with a getType accessor that returns an lb.g_2.
 */
package dc;

public interface u_2 extends w_2 {
    lb.g_2 getType();
}
