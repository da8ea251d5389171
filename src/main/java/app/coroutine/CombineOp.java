/*
 * Fold step used when two contexts are added. It removes any entry that has the incoming element's
 * key and appends the new element. A ContinuationInterceptor is always kept as the outermost, last
 * entry.
 */
package app.coroutine;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CombineOp extends Lambda implements Function2 {
    public static final CombineOp INSTANCE = new CombineOp();

    public CombineOp() {
        super(2);
    }

    @Override
    public Object invoke(Object accArg, Object elementArg) {
        CoroutineContext acc = (CoroutineContext) accArg;
        CoroutineContext.Element element = (CoroutineContext.Element) elementArg;
        CoroutineContext result;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        CoroutineContext minusKey = acc.minusKey(element.getKey());
        // If the replaced key was the only entry, the new element becomes the whole result.
        if (minusKey == EmptyContext.INSTANCE) {
            result = element;
        } else {
            ContinuationInterceptor interceptor = (ContinuationInterceptor) minusKey.get(ContinuationInterceptor.InterceptorKey.INSTANCE);
            if (interceptor == null) {
                result = new CombinedContext(minusKey, element);
            } else {
                // The interceptor is taken out and added back last. For example, acc = (A, I) plus
                // B gives ((A, B), I) rather than ((A, I), B).
                CoroutineContext left = minusKey.minusKey(ContinuationInterceptor.InterceptorKey.INSTANCE);
                if (left == EmptyContext.INSTANCE) {
                    result = new CombinedContext(element, interceptor);
                } else {
                    result = new CombinedContext(new CombinedContext(left, element), interceptor);
                }
            }
        }
        return result;
    }
}
