/*
 * Key for element subtypes: it holds a cast function that narrows an element to E, and the root
 * key of its base-key chain.
 */
package app.coroutine;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key2<E> {

    public final Function1<CoroutineContext.Element, E> safeCast;
    public final CoroutineContext.Key2<?> topKey;

    public AbstractKey(CoroutineContext.Key2<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        super();
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
        // A base that is itself an AbstractKey passes on its own topKey. For a chain C → B → A,
        // every key therefore records A.
        this.topKey = baseKey instanceof AbstractKey ? ((AbstractKey<?, ?>) baseKey).topKey : baseKey;
    }
}
