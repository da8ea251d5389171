/* kotlin-reflect's types.FlexibleType under its R8 name. */
package dd;

public abstract class t_2 extends l1_2 {
}
