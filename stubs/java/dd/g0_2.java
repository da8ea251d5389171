/* kotlin-reflect's types.SimpleType under its R8 name. */
package dd;

public abstract class g0_2 extends l1_2 implements types.model.k_2 {
}
