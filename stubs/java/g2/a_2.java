/* kotlin.NoWhenBranchMatchedException under its R8 name. */
package g2;

public class a_2 extends kotlin.NoWhenBranchMatchedException {
}
