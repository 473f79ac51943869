/*
 * Single-argument callback returning R, also typed as a Kotlin Function.
 */
package app.function;

import kotlin.Function;

public interface Function1<P1, R> extends Function<R> {
    R apply(final P1 p1);
}
