/*
 * Declares a context element that wraps continuations and later releases them, with a singleton
 * key for finding it in a context.
 */
package coroutine.context;

import coroutine.context.CoroutineContext.Element;

public interface ContinuationInterceptor extends Element {
    /**
     * Set once from initDefaultPriority, which returns 0.
     */
    int DEFAULT_PRIORITY = initDefaultPriority();

    static int initDefaultPriority() {
        return 0;
    }

    void releaseInterceptedContinuation(Continuation<?> continuation);

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    public static final class InterceptorKey implements CoroutineContext.Key<ContinuationInterceptor> {
        public static final InterceptorKey INSTANCE = new InterceptorKey();
    }
}
