/*
 * Defines a key for an element subtype E that belongs to a base key of type B, keeping a cast
 * function and the root key reached through the base keys.
 */
package coroutine.context;

import coroutine.context.CoroutineContext.Element;
import coroutine.context.CoroutineContext.Key;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContextKey<B extends Element, E extends B> implements Key<E> {
    public final Function1<Element, E> tryCastFunction;
    public final Key<?> topKey;

    public ContextKey(Key<B> baseKey, Function1<? super Element, ? extends E> tryCastFunction) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        this.tryCastFunction = (Function1<Element, E>) (Function1) tryCastFunction;
        // A key built on another ContextKey reuses that key's topKey, so every key in a chain
        // shares the root of the first key.
        this.topKey = baseKey instanceof ContextKey ? ((ContextKey) baseKey).topKey : baseKey;
    }

    public final E cast(Element element) {
        return this.tryCastFunction.invoke(element);
    }
}
