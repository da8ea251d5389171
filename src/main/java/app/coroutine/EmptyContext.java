/*
 * Singleton context with no elements, acting as the identity for plus. get finds nothing, and fold
 * and minusKey return their input unchanged. Adding any context returns that context itself. Other
 * code tests for emptiness by comparing against INSTANCE.
 */
package app.coroutine;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return initial;
    }

    @Override
    public <E extends Element> E get(Key2<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public CoroutineContext minusKey(Key2<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
