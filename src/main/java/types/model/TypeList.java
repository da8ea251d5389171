/*
 * Resizable list of TypeArgument that also serves as an ArgumentList; its lookup and removal
 * overrides reject any argument that is not a TypeArgument before delegating to ArrayList.
 */
package types.model;

import java.util.ArrayList;

public final class TypeList extends ArrayList<TypeArgument> implements ArgumentList {

    public TypeList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final int indexOf(Object element) {
        // A null argument also fails instanceof, so indexOf(null) returns -1 even when the list
        // holds a null element.
        if (!(element instanceof TypeArgument)) {
            return -1;
        }
        return super.indexOf((TypeArgument) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof TypeArgument)) {
            return -1;
        }
        return super.lastIndexOf((TypeArgument) element);
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof TypeArgument)) {
            return false;
        }
        return super.contains((TypeArgument) element);
    }

    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof TypeArgument)) {
            return false;
        }
        return super.remove((TypeArgument) element);
    }

}
