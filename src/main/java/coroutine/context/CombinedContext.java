/*
 * Stores a context as a chain. Each node holds one element plus a left context, which is either
 * another node or a plain context at the end. get walks the chain in a loop. fold and minusKey
 * recurse into left, and plus hands the work to plusContext.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * A left-hand context plus one element. The element is the outermost entry: get looks at it first,
 * and fold visits the left context before it.
 */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext left;
    public final Element element;

    public CombinedContext(CoroutineContext left, Element element) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(element, "element");
        this.left = left;
        this.element = element;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // For left A and element B, the result is operation(A's fold of initial, B): the innermost
        // entries are folded first.
        return operation.invoke(this.left.fold(initial, operation), this.element);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        CombinedContext current = this;
        while (true) {
            E found = current.element.get(key);
            if (found != null) return found;
            CoroutineContext next = current.left;
            // At the end of the chain the last context answers for itself, including when the key
            // is absent everywhere.
            if (!(next instanceof CombinedContext)) return next.get(key);
            current = (CombinedContext) next;
        }
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The key sits on this node, so dropping it leaves exactly the left context.
        if (this.element.get(key) != null) return this.left;
        CoroutineContext newLeft = this.left.minusKey(key);
        // Nothing was removed below, so this same node is returned and no new one is allocated.
        if (newLeft == this.left) return this;
        // Once left is empty, no node is needed and the element alone is the context.
        if (newLeft == EmptyCoroutineContext.INSTANCE) return this.element;
        return new CombinedContext(newLeft, this.element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "context");
        return CoroutineContext.CoroutinePlusKt.plusContext(this, coroutineContext);
    }
}
