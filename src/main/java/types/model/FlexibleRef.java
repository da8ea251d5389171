package types.model;

/**
 * Marker interface extending Bounded, declaring no members of its own.
 */
public interface FlexibleRef extends Bounded {
}
