/* kotlin-reflect's types.FlexibleTypeWithEnhancement. */
package types;

public class FlexibleTypeWithEnhancement extends FlexibleType implements TypeWithEnhancement {
    private final FlexibleType origin;
    private final KotlinType enhancement;

    public FlexibleTypeWithEnhancement(FlexibleType origin, KotlinType enhancement) {
        this.origin = origin;
        this.enhancement = enhancement;
    }

    @Override
    public UnwrappedType getOrigin() {
        return origin;
    }

    @Override
    public KotlinType getEnhancement() {
        return enhancement;
    }
}
