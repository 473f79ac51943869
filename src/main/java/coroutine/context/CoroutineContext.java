/*
 * Models a context as a set of elements looked up by key, with defaults for a single element and
 * the merge behind plus. Plus folds the right context's elements into the left one, used as the
 * accumulator: each element first removes any element with the same key, then is appended. Any
 * interceptor is then taken out and re-added outermost. EmptyCoroutineContext is the empty case
 * and CombinedContext the node that joins two parts; both are compared by identity or built here.
 */
package coroutine.context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {
    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    CoroutineContext plus(CoroutineContext coroutineContext);

    public interface Key<E extends Element> {
    }

    public interface Element extends CoroutineContext {
        @Override
        <E extends Element> E get(Key<E> key);

        Key<?> getKey();

        public static final class ElementDefaultsKt {
            public static <R> R defaultFold(Element element, R initial, Function2<? super R, ? super Element, ? extends R> operation) {
                Intrinsics.checkNotNullParameter(operation, "operation");
                return operation.invoke(initial, element);
            }

            public static <E extends Element> E defaultGet(Element element, Key<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Keys match through Intrinsics.areEqual, that is by equals; a mismatch returns
                // null rather than throwing.
                if (!Intrinsics.areEqual(element.getKey(), key)) {
                    return null;
                }
                // The unchecked cast is justified only because the element's own key equals the
                // requested key.
                return (E) element;
            }

            public static CoroutineContext defaultMinusKey(Element element, Key<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }

            public static CoroutineContext defaultPlus(Element element, CoroutineContext context) {
                Intrinsics.checkNotNullParameter(context, "context");
                return CoroutineContext.CoroutinePlusKt.plusContext(element, context);
            }
        }
    }

    public static final class CoroutinePlusKt {

        public static final class PlusFoldOperation extends Lambda implements Function2 {
            public static final PlusFoldOperation INSTANCE = new PlusFoldOperation();

            @Override
            public Object invoke(Object acc0, Object elem0) {
                CoroutineContext acc = (CoroutineContext) acc0;
                Element element = (Element) elem0;

                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");

                // Removes any element with the same key so the new one replaces it; e.g. folding
                // B2 into [A, B1], where B1 and B2 share a key, leaves [A] before B2 is added.
                CoroutineContext minusKey = acc.minusKey(element.getKey());

                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                // If nothing is left, the element alone is the result, so no combined node ever
                // has an empty side.
                if (minusKey == empty) return element;

                Key key = ContinuationInterceptor.InterceptorKey.INSTANCE;
                ContinuationInterceptor interceptor = (ContinuationInterceptor) minusKey.get(key);

                CombinedContext combined;
                if(interceptor == null) {
                    combined = new CombinedContext(minusKey, element);
                } else {
                    // Takes the interceptor out so it ends up outermost; e.g. [A, I] plus B gives
                    // ((A, B), I), and [I] plus B gives (B, I).
                    minusKey = minusKey.minusKey(key);

                    if (minusKey == empty) {
                        combined = new CombinedContext(element, interceptor);
                    } else {
                        combined = new CombinedContext(new CombinedContext(minusKey, element), interceptor);
                    }
                }
                return combined;
            }

            public PlusFoldOperation() {
                super(2);
            }
        }

        public static CoroutineContext plusContext(CoroutineContext left, CoroutineContext right) {
            // Adding the empty context returns left as it is, without folding.
            if(right == EmptyCoroutineContext.INSTANCE) {
                return left;
            }
            // Folds right's elements with left as the start value; for a single-element right,
            // fold calls the operation exactly once.
            return (CoroutineContext) right.fold(left, PlusFoldOperation.INSTANCE);
        }
    }
}
