/*
 * Two-argument callback returning R, also typed as a Kotlin Function.
 */
package app.function;

import kotlin.Function;

public interface Function2<P1, P2, R> extends Function<R> {
    R apply(final P1 p1, final P2 p2);
}
