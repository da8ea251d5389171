/* kotlin-reflect's types.UnwrappedType. */
package types;

public abstract class UnwrappedType extends KotlinType {
}
