/*
 * Context element that can wrap continuations. It is found in a context through the InterceptorKey
 * singleton, and CombineOp uses that key to keep it last.
 */
package app.coroutine;

public interface ContinuationInterceptor extends CoroutineContext.Element {

    int MARKER = initMarker();

    static int initMarker() {
        return 0;
    }

    /**
     * Returns a wrapper continuation for the given [continuation].
     */
    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseContinuation(Continuation<?> continuation);


    /**
     * Key that identifies the [ContinuationInterceptor] element of a context.
     */
    final class InterceptorKey implements CoroutineContext.Key2<ContinuationInterceptor> {

        /**
         * Key comparison uses equals, which for this class is identity. Lookups must therefore
         * pass this single instance.
         */
        public static final InterceptorKey INSTANCE=new InterceptorKey();
    }
}
