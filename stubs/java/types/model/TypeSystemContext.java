/* kotlin-reflect's types.model.TypeSystemContext: the members SecurityManager asks. */
package types.model;

public interface TypeSystemContext {
    boolean isClassType(TypeRef type);

    boolean isMarkedNullable(TypeRef type);

    boolean isDefinitelyNotNullType(TypeRef type);

    Typed typeConstructor(TypeRef type);

    Iterable<Type> supertypes(Typed constructor);

    boolean isNothing(TypeRef type);

    boolean isStubType(TypeRef type);

    boolean areEqualTypeConstructors(Typed first, Typed second);
}
