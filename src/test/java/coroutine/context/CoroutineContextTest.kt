/*
 * Checks the context classes of this package by identity: plus replaces an element of the same key
 * and keeps the interceptor as the outermost element of a CombinedContext, get and minusKey work
 * by key, and a ContextKey finds its top key and casts elements.
 */
package coroutine.context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CoroutineContextTest {
    class El(key: CoroutineContext.Key<*>) : AbstractContextElement(key)
    object KeyA : CoroutineContext.Key<El>
    object KeyB : CoroutineContext.Key<El>

    class Interceptor : AbstractContextElement(ContinuationInterceptor.InterceptorKey.INSTANCE), ContinuationInterceptor {
        override fun releaseInterceptedContinuation(continuation: Continuation<*>) {}
        @Suppress("UNCHECKED_CAST")
        override fun <T> interceptContinuation(continuation: Continuation<in T>) = continuation as Continuation<T>
    }

    /**
     * Collects the elements in fold order, which the tests use to check the layout of a combined
     * context.
     */
    private fun elements(context: CoroutineContext): List<CoroutineContext.Element> =
        context.fold(emptyList()) { acc, element -> acc + element }

    @Test
    fun plusReplacesSameKeyAndKeepsInterceptorOutermost() {
        val a = El(KeyA); val b = El(KeyB); val interceptor = Interceptor(); val a2 = El(KeyA)
        // b is added after the interceptor, yet the next assertion expects the interceptor as the
        // outermost element.
        val context = a.plus(interceptor).plus(b)
        assertSame(interceptor, (context as CombinedContext).element)
        assertEquals(listOf(a, b, interceptor), elements(context))
        val replaced = context.plus(a2)
        // a2 replaces a and moves after b, still inside the interceptor: [a, b, interceptor]
        // becomes [b, a2, interceptor].
        assertEquals(listOf(b, a2, interceptor), elements(replaced))
        assertSame(a2, replaced.get(KeyA))
        assertSame(context, context.plus(EmptyCoroutineContext.INSTANCE))
    }

    @Test
    fun minusKeyAndGetOverCombinedContext() {
        val a = El(KeyA); val b = El(KeyB); val interceptor = Interceptor()
        val context = a.plus(b).plus(interceptor)
        assertSame(b, context.get(KeyB))
        assertSame(interceptor, context.get(ContinuationInterceptor.InterceptorKey.INSTANCE))
        val withoutB = context.minusKey(KeyB)
        assertNull(withoutB.get(KeyB))
        assertEquals(listOf(a, interceptor), elements(withoutB))
        // A context reduced to one element is that element itself, and removing that element's key
        // leaves the empty context.
        assertSame(a, a.plus(b).minusKey(KeyB))
        assertSame(EmptyCoroutineContext.INSTANCE, a.minusKey(KeyA))
    }

    object SubKey : ContextKey<El, El>(KeyA, { it as? El })
    /**
     * SubSubKey reaches KeyA only through SubKey, so topKey is resolved over two levels.
     */
    object SubSubKey : ContextKey<El, El>(SubKey, { null })

    @Test
    fun contextKeyFindsTopKeyAndCasts() {
        assertSame(KeyA, SubKey.topKey)
        assertSame(KeyA, SubSubKey.topKey)
        val a = El(KeyA)
        assertSame(a, SubKey.cast(a))
        assertNull(SubKey.cast(Interceptor()))
    }
}
