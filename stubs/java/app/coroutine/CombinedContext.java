/*
 * kotlin.coroutines.CombinedContext, which app/coroutine's copy of the coroutine context API builds (CombineOp):
 * a left context plus one element.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;

/**
 * Unlike Kotlin's CombinedContext, which implements Serializable and writes itself out as an array
 * of its elements, this stub does not implement Serializable.
 */
public final class CombinedContext implements CoroutineContext {
    private final CoroutineContext left;
    private final Element element;

    public CombinedContext(CoroutineContext left, Element element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public <E extends Element> E get(Key2<E> key) {
        CombinedContext current = this;
        while (true) {
            E found = current.element.get(key);
            if (found != null) return found;
            if (!(current.left instanceof CombinedContext)) return current.left.get(key);
            current = (CombinedContext) current.left;
        }
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext minusKey(Key2<?> key) {
        if (element.get(key) != null) return left;
        CoroutineContext newLeft = left.minusKey(key);
        if (newLeft == left) return this;
        return newLeft == EmptyContext.INSTANCE ? element : new CombinedContext(newLeft, element);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return context == EmptyContext.INSTANCE ? this : (CoroutineContext) context.fold(this, (Function2) CombineOp.INSTANCE);
    }

    private int size() {
        return left instanceof CombinedContext ? ((CombinedContext) left).size() + 1 : 2;
    }

    private boolean contains(Element candidate) {
        return candidate.equals(get(candidate.getKey()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CombinedContext) || ((CombinedContext) other).size() != size()) return false;
        CombinedContext that = (CombinedContext) other;
        return fold(true, (acc, e) -> (Boolean) acc && that.contains((Element) e));
    }

    @Override
    public int hashCode() {
        return left.hashCode() + element.hashCode();
    }

    @Override
    public String toString() {
        return "[" + fold("", (acc, e) -> acc.isEmpty() ? e.toString() : acc + ", " + e) + "]";
    }
}
