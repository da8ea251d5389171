/* kotlin.SynchronizedLazyImpl under its R8 name; (init, lock, mask) is its default-argument constructor. */
package ma;

public final class j_2<T> implements e_2<T> {
    private ya.a_2<? extends T> initializer;
    private Object value;
    private final Object lock;

    public j_2(ya.a_2<? extends T> initializer, Object lock, int mask) {
        this.initializer = initializer;
        this.lock = (mask & 2) != 0 || lock == null ? this : lock;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        synchronized (lock) {
            if (initializer != null) {
                value = initializer.b();
                initializer = null;
            }
            return (T) value;
        }
    }
}
