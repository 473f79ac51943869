/*
 * Three-type-parameter Kotlin Function marker; it declares no apply method itself.
 */
package app.function;

import kotlin.Function;

public interface Function3<P1, P2, P3, R> extends Function<R> {
}
