/*
 * Keyed collection of elements. get looks an entry up by key, minusKey removes one, plus merges
 * two collections, and fold visits entries with an accumulator. An Element is itself a context
 * with one entry. ElementDefaults holds the logic for that single-element case, and
 * AbstractElement forwards to it.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {
    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key2<E> key);

    CoroutineContext minusKey(Key2<?> key);

    CoroutineContext plus(CoroutineContext context);

    interface Key2<E extends Element> {

    }

    interface Element extends CoroutineContext {
        Key2<?> getKey();

        @Override
        <E extends Element> E get(Key2<E> key);

        final class ElementDefaults {
            public static <R> R foldElement(Element element, R initial, Function2<? super R, ? super Element, ? extends R> operation) {
                Intrinsics.checkNotNullParameter(operation, "operation");
                return operation.invoke(initial, element);
            }

            public static <E extends Element> E getElement(Element element, Key2<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Keys are matched with equals. A mismatch returns null rather than throwing.
                return Intrinsics.areEqual(element.getKey(), key) ? (E) element : null;
            }

            public static CoroutineContext minusElement(Element element, Key2<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Removing an element's own key yields EmptyContext.INSTANCE, which CombineOp then
                // detects by identity.
                return Intrinsics.areEqual(element.getKey(), key) ? (CoroutineContext) EmptyContext.INSTANCE : element;
            }

            public static CoroutineContext plusContext(Element element, CoroutineContext context) {
                Intrinsics.checkNotNullParameter(context, "context");
                // For a plain element argument E, this evaluates CombineOp(this, E). If E shares
                // this element's key, E replaces this element.
                return context == EmptyContext.INSTANCE ? (CoroutineContext) element : (CoroutineContext) context.fold(element, (Function2) CombineOp.INSTANCE);
            }
        }
    }

}
