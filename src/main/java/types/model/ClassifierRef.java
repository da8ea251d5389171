package types.model;

/**
 * Marker subtype of TypeRef with no members; several TypeSystem methods accept it.
 */
public interface ClassifierRef extends TypeRef {
}
