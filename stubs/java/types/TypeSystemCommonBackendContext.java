/* kotlin-reflect's types.TypeSystemCommonBackendContext: the members SecurityManager asks. */
package types;

import types.model.Substitutor;
import types.model.Type;
import types.model.TypeRef;
import types.model.Typed;

public interface TypeSystemCommonBackendContext {
    Typed typeConstructor(Type type);

    Substitutor getTypeParameterClassifier(Typed constructor);

    Type getRepresentativeUpperBound(Substitutor parameter);

    boolean isInlineClass(Typed constructor);

    boolean isPrimitiveType(TypeRef type);

    boolean isNullableType(Type type);

    boolean isMarkedNullable(Type type);

    Type makeNullable(Type type);

    Type getUnsubstitutedUnderlyingType(Type type);
}
