/*
 * kotlin-reflect's types.TypeCheckerState under its R8 name: d = the type system (and initialize()), h/i = the
 * supertypes deque and set, b() = clear, b = isStubTypeEqualsToAnything; a_2 = SupertypesPolicy, c_2 = None.
 */
package dd;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import types.model.k_2;
import types.model.p_2;

public class u0_2 {
    public final p_2 d;
    public final boolean b;
    public ArrayDeque<k_2> h;
    public Set<k_2> i;

    public u0_2(p_2 typeSystemContext, boolean isStubTypeEqualsToAnything) {
        this.d = typeSystemContext;
        this.b = isStubTypeEqualsToAnything;
    }

    public void d() {
        if (h == null) h = new ArrayDeque<>(4);
        if (i == null) i = new HashSet<>();
    }

    public void b() {
        h.clear();
        i.clear();
    }

    public abstract static class a_2 {
        public abstract k_2 a(u0_2 state, gd.i_2 type);

        public static final class c_2 extends a_2 {
            public static final c_2 a = new c_2();

            @Override
            public k_2 a(u0_2 state, gd.i_2 type) {
                throw new UnsupportedOperationException("Should not be called");
            }
        }
    }
}
