/* kotlin.SafePublicationLazyImpl under its R8 name: racing threads may run the initializer, the first value wins. */
package ma;

import java.util.concurrent.atomic.AtomicReference;

public final class i_2<T> implements e_2<T> {
    private static final Object UNSET = new Object();
    private volatile ya.a_2<? extends T> initializer;
    private final AtomicReference<Object> value = new AtomicReference<>(UNSET);

    public i_2(ya.a_2<? extends T> initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        ya.a_2<? extends T> init = initializer;
        if (value.get() == UNSET && init != null && value.compareAndSet(UNSET, init.b())) {
            initializer = null;
        }
        return (T) value.get();
    }
}
