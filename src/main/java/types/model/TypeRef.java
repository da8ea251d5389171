/*
 * Marker interface extending Type; ClassifierRef and SimpleType both extend it.
 */
package types.model;

public interface TypeRef extends Type {
}
