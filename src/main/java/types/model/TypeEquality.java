package types.model;

/**
 * The ability to check whether two [TypeRef]s represent the same type.
 */
public interface TypeEquality {
    /**
     * TypeSystem inherits this, so every type system must answer it.
     */
    boolean equalTypes(TypeRef a, TypeRef b);
}
