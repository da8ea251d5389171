/* kotlin-reflect's types.SimpleTypeWithEnhancement. */
package types;

public class SimpleTypeWithEnhancement extends SimpleType implements TypeWithEnhancement {
    private final SimpleType delegate;
    private final KotlinType enhancement;

    public SimpleTypeWithEnhancement(SimpleType delegate, KotlinType enhancement) {
        this.delegate = delegate;
        this.enhancement = enhancement;
    }

    @Override
    public UnwrappedType getOrigin() {
        return delegate;
    }

    @Override
    public KotlinType getEnhancement() {
        return enhancement;
    }
}
