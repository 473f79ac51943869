/*
 * No-argument producer of an R value, also a Kotlin Function.
 */
package app.function;

import kotlin.Function;

public interface Supplier<R> extends Function<R> {
    R get();
}
