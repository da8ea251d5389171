/* kotlin-reflect's types.TypeSystemCommonBackendContext under its R8 name: the members SecurityManager asks. */
package dd;

import gd.i_2;
import types.model.k_2;
import types.model.n;
import types.model.o_2;

public interface i1_2 {
    /** typeConstructor. */
    n t(i_2 type);

    /** getTypeParameterClassifier. */
    o_2 q0(n constructor);

    /** getRepresentativeUpperBound. */
    i_2 q(o_2 parameter);

    /** isInlineClass. */
    boolean n(n constructor);

    /** isPrimitiveType. */
    boolean z(k_2 type);

    /** isNullableType. */
    boolean U(i_2 type);

    /** isMarkedNullable. */
    boolean R(i_2 type);

    /** makeNullable. */
    i_2 O(i_2 type);

    /** getUnsubstitutedUnderlyingType. */
    i_2 c0(i_2 type);
}
