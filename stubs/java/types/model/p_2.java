/* kotlin-reflect's types.model.TypeSystemContext under its R8 name: the members SecurityManager asks. */
package types.model;

public interface p_2 {
    /** isClassType. */
    boolean a0(k_2 type);

    /** isMarkedNullable. */
    boolean g0(k_2 type);

    /** isDefinitelyNotNullType. */
    boolean x0(k_2 type);

    /** typeConstructor. */
    n e(k_2 type);

    /** supertypes. */
    Iterable<gd.i_2> d0(n constructor);

    /** isNothing. */
    boolean m(k_2 type);

    /** isStubType. */
    boolean s(k_2 type);

    /** areEqualTypeConstructors. */
    boolean o(n first, n second);
}
