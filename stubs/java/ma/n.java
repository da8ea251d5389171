/* kotlin.UnsafeLazyImpl under its R8 name: no locking. */
package ma;

public final class n<T> implements e_2<T> {
    private ya.a_2<? extends T> initializer;
    private T value;

    public n(ya.a_2<? extends T> initializer) {
        this.initializer = initializer;
    }

    @Override
    public T getValue() {
        if (initializer != null) {
            value = initializer.b();
            initializer = null;
        }
        return value;
    }
}
