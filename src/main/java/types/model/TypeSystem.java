/*
 * Abstract operations over the types.model hierarchy: queries on types such as nullability, arity,
 * bounds and supertypes, plus conversions between the Type, TypeRef, SimpleType, ClassifierRef and
 * Bounded views. It extends TypeEquality, so any implementation supplies equalTypes alongside
 * sameTypeAs. No state or call order is declared here; implementations define both.
 */
package types.model;

import typecheck.TypeContext;

import java.util.Collection;
import java.util.List;

public interface TypeSystem extends TypeEquality {
    boolean isNullable(Typed type);

    Type unwrap(Type type);

    Substitutor convert(ProjectionRef projection);

    TypeRef lift(Type type);

    TypeRef substitute(TypeRef type, Substitution substitution);


    int arity(Type type);

    Substitution component(ClassifierRef classifier);

    boolean isEmpty(TypeRef type);

    boolean isValid(Typed type);

    Type intersect(List<? extends Type> types);

    Type getBound(ClassifierRef classifier);

    /**
     * getArgument, getProjection, getArgAt and buildSubstitution all take an int index whose valid
     * range this interface leaves to implementations.
     */
    TypeArgument getArgument(ArgumentList arguments, int index);

    SimpleType asSimple(TypeRef type);

    boolean isFlexible(Type type);

    boolean isFinal(Typed type);

    TypeArgument getProjection(Type type, int index);

    boolean isCaptured(Type type);

    TypeRef approximate(SimpleType type);

    boolean isOpen(Type type);

    /**
     * Works on the general Type and returns a Type, whereas withNullability takes and returns a
     * TypeRef with the same kind of boolean flag.
     */
    Type makeNullable(Type type, boolean nullable);

    int getSize(Substitutor substitutor);

    boolean isAbstract(Type type);

    /**
     * Returns an unordered Collection, while collectSupertypes also takes a constructor and
     * returns a List.
     */
    Collection<Type> getSupertypes(TypeRef type);

    boolean isInline(Typed type);

    TypeRef withNullability(TypeRef type, boolean nullable);

    boolean isPrimitive(TypeRef type);

    TypeRef getLowerBound(Type type);

    int indexOfArgument(TypeArgument argument);

    TypeRef getUpperBound(Bounded type);

    ClassifierRef asClassifier(TypeRef type);

    Collection<Type> getParameters(Typed type);

    Typed getConstructor(TypeRef type);

    int countParams(Typed type);

    TypeRef getRawType(Bounded type);

    Bounded toFlexible(Type type);

    TypeArgument getTypeArgument(MemberRef member);

    boolean isSameClass(TypeRef type);

    boolean isDefinitelyNotNull(Type type);

    TypeRef getSimpleType(Type type);

    MemberRef getMember(ClassifierRef classifier);

    boolean isUnit(Type type);

    TypeArgument getCapturedArgument(Type type);

    boolean matchesRule(Substitutor substitutor, Typed type);

    TypeArgument getArgAt(TypeRef type, int index);

    boolean isDynamic(Type type);

    boolean isRawType(Type type);

    /**
     * Takes the ArgumentList that getArgumentsList returns for a TypeRef, or a TypeList built
     * directly.
     */
    int countArguments(ArgumentList arguments);

    boolean isInner(ClassifierRef classifier);

    boolean sameTypeAs(Typed first, Typed second);

    Substitutor buildSubstitution(Typed type, int index);

    /**
     * TypeContext.TypeInfo is the one type used here from outside types.model and java.util.
     */
    TypeContext.TypeInfo getTypeInfo(TypeRef ref);

    List<TypeRef> collectSupertypes(TypeRef type, Typed constructor);

    Substitutor getSubstitutor(Typed type);

    boolean isStable(Typed type);

    boolean isSingleton(TypeRef type);

    boolean isLocal(TypeRef type);

    Typed getBoundedClass(Type type);

    boolean isAbstractClass(ClassifierRef classifier);

    Type getProjectedType(TypeArgument argument);

    boolean isCompatible(Typed type);

    boolean isIntersection(Typed type);

    Bounds getBounds(Bounded type);

    ArgumentList getArgumentsList(TypeRef type);

    boolean isNothing(Type type);

    boolean isStarProjection(TypeArgument argument);

    boolean isDenotable(TypeRef type);
}
