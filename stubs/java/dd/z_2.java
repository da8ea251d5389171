/* kotlin-reflect's types.KotlinType under its R8 name. */
package dd;

public abstract class z_2 implements gd.i_2 {
}
