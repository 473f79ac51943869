/*
 * Gives a context element a fixed key and sends fold, get, minusKey and plus to the single-element
 * defaults in CoroutineContext.Element.ElementDefaultsKt, so a subclass only has to supply its
 * key. The constructor rejects a null key, and the key never changes afterwards.
 */
package coroutine.context;

import coroutine.context.CoroutineContext.Element;
import coroutine.context.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements Element {
    private final Key<?> key;

    public AbstractContextElement(Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return CoroutineContext.Element.ElementDefaultsKt.defaultFold(this, initial, operation);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return CoroutineContext.Element.ElementDefaultsKt.defaultGet(this, key);
    }

    @Override
    public Key<?> getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        // Returns the empty context when the given key equals this element's key; otherwise it
        // returns this element unchanged.
        return CoroutineContext.Element.ElementDefaultsKt.defaultMinusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return CoroutineContext.Element.ElementDefaultsKt.defaultPlus(this, coroutineContext);
    }
}
