/*
 * kotlin-reflect's TypeCheckerState: the type system, the supertypes deque and set (initialize, clear) and
 * isStubTypeEqualsToAnything; TypeInfo = SupertypesPolicy, with None.
 */
package typecheck;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import types.model.Type;
import types.model.TypeRef;
import types.model.TypeSystemContext;

public class TypeContext {
    public final TypeSystemContext typeSystemContext;
    public final boolean isStubTypeEqualsToAnything;
    public ArrayDeque<TypeRef> supertypesDeque;
    public Set<TypeRef> supertypesSet;

    public TypeContext(TypeSystemContext typeSystemContext, boolean isStubTypeEqualsToAnything) {
        this.typeSystemContext = typeSystemContext;
        this.isStubTypeEqualsToAnything = isStubTypeEqualsToAnything;
    }

    /**
     * kotlin-reflect asserts here that the supertypes are unlocked, then locks them until clear();
     * this stub keeps no lock, so repeated calls pass.
     */
    public void initialize() {
        if (supertypesDeque == null) supertypesDeque = new ArrayDeque<>(4);
        if (supertypesSet == null) supertypesSet = new HashSet<>();
    }

    public void clear() {
        supertypesDeque.clear();
        supertypesSet.clear();
    }

    public abstract static class TypeInfo {
        public abstract TypeRef transformType(TypeContext state, Type type);

        public static final class None extends TypeInfo {
            public static final None INSTANCE = new None();

            @Override
            public TypeRef transformType(TypeContext state, Type type) {
                throw new UnsupportedOperationException("Should not be called");
            }
        }
    }
}
