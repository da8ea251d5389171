/*
 * kotlin-reflect's types.TypeAttributes under its R8 name: attributes kept at the index the registry (c) gives
 * their key; b = the array map (a = size), d = Empty.
 */
package dd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class t0_2 implements Iterable<Object> {
    public static final a_2 c = new a_2();
    public static final t0_2 d = new t0_2(new ArrayList<>());
    public final Entries b = new Entries();

    public t0_2(List<?> attributes) {
        for (Object attribute : attributes) {
            b.set(c.b(((g_2) attribute).b()), attribute);
        }
    }

    public boolean isEmpty() {
        return b.a() == 0;
    }

    @Override
    public Iterator<Object> iterator() {
        return b.iterator();
    }

    /** The TypeRegistry: one id per key, c = create. */
    public static final class a_2 {
        private final ConcurrentHashMap<Object, Integer> ids = new ConcurrentHashMap<>();

        public int b(Object key) {
            return ids.computeIfAbsent(key, k -> ids.size());
        }

        public t0_2 c(List<?> attributes) {
            return attributes.isEmpty() ? d : new t0_2(attributes);
        }
    }

    /** The ArrayMap: get of an index with nothing there gives null. */
    public static final class Entries implements Iterable<Object> {
        private final ArrayList<Object> slots = new ArrayList<>();

        public int a() {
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
