/* kotlin-reflect's types.TypeWithEnhancement. */
package types;

public interface TypeWithEnhancement {
    UnwrappedType getOrigin();

    KotlinType getEnhancement();
}
