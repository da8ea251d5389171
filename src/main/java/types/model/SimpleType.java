package types.model;

/**
 * Marker subtype of TypeRef; TypeSystem.asSimple returns it and approximate accepts it.
 */
public interface SimpleType extends TypeRef {
}
