/*
 * Root marker interface with no members, extended by Annotated, MemberRef and ProjectionRef.
 */
package types.model;

public interface Typed {
}
