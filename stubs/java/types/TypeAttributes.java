/*
 * kotlin-reflect's types.TypeAttributes: attributes kept at the index the Companion (a TypeRegistry) gives their key.
 */
package types;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class TypeAttributes implements Iterable<Object> {
    public static final Companion Companion = new Companion();
    public static final TypeAttributes Empty = new TypeAttributes(new ArrayList<>());
    public final ArrayMap arrayMap = new ArrayMap();

    public TypeAttributes(List<?> attributes) {
        for (Object attribute : attributes) {
            // The cast makes any other attribute kind throw ClassCastException; kotlin-reflect
            // registers any TypeAttribute under its key.
            arrayMap.set(Companion.getId(((AnnotationsTypeAttribute) attribute).getKey()), attribute);
        }
    }

    public boolean isEmpty() {
        return arrayMap.getSize() == 0;
    }

    @Override
    public Iterator<Object> iterator() {
        return arrayMap.iterator();
    }

    /** The TypeRegistry: one id per key. */
    public static final class Companion {
        private final ConcurrentHashMap<Object, Integer> ids = new ConcurrentHashMap<>();

        public int getId(Object key) {
            return ids.computeIfAbsent(key, k -> ids.size());
        }

        public TypeAttributes create(List<?> attributes) {
            return attributes.isEmpty() ? Empty : new TypeAttributes(attributes);
        }
    }

    /** The ArrayMap: get of an index with nothing there gives null. */
    public static final class ArrayMap implements Iterable<Object> {
        private final ArrayList<Object> slots = new ArrayList<>();

        public int getSize() {
            int size = 0;
            for (Object slot : slots) {
                if (slot != null) size++;
            }
            return size;
        }

        public Object get(int index) {
            return index < slots.size() ? slots.get(index) : null;
        }

        void set(int index, Object value) {
            while (slots.size() <= index) slots.add(null);
            slots.set(index, value);
        }

        @Override
        public Iterator<Object> iterator() {
            List<Object> present = new ArrayList<>();
            for (Object slot : slots) {
                if (slot != null) present.add(slot);
            }
            return present.iterator();
        }
    }
}
