/*
 * Declares a resumable computation that exposes its context and accepts its result.
 */
package coroutine.context;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
