/* kotlin-reflect's types.UnwrappedType under its R8 name. */
package dd;

public abstract class l1_2 extends z_2 {
}
