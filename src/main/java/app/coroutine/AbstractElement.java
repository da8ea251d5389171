/*
 * Base class for context elements that carry a fixed key. Every CoroutineContext operation is
 * passed to the shared ElementDefaults helpers, so one element behaves as a context with a single
 * entry. fold applies the operation once. get and minusKey compare only the key. plus merges the
 * other context in through CombineOp.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractElement implements CoroutineContext.Element {

    private final CoroutineContext.Key2<?> key;


    public AbstractElement(CoroutineContext.Key2<?> key) {
        super();
        Intrinsics.checkNotNullParameter(key, "key");

        this.key = key;
    }

    @Override
    public CoroutineContext.Key2<?> getKey() {
        return this.key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.ElementDefaults.foldElement(this, initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key2<E> key) {
        return CoroutineContext.Element.ElementDefaults.getElement(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key2<?> key) {
        return CoroutineContext.Element.ElementDefaults.minusElement(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Adding an empty context returns this element unchanged. Otherwise the other context is
        // folded with this element as the starting accumulator.
        return CoroutineContext.Element.ElementDefaults.plusContext(this, context);
    }
}
