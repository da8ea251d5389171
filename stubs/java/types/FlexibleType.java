/* kotlin-reflect's types.FlexibleType. */
package types;

/**
 * Empty here, unlike kotlin-reflect's FlexibleType, which holds lowerBound and upperBound.
 */
public abstract class FlexibleType extends UnwrappedType {
}
