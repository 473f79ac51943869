/*
 * Shared two-argument callback that ignores its integers and returns Unit. Unboxing both arguments
 * still throws NullPointerException if either one is null.
 */
package dorvevik;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import app.function.Function2;

public final class NoOpIntPairAction extends Lambda<Unit> implements Function2<Integer, Integer, Unit> {
    public static final NoOpIntPairAction INSTANCE = new NoOpIntPairAction();

    public NoOpIntPairAction() {
        super(2);
    }

    @Override
    public final Unit apply(Integer first, Integer second) {
        first.intValue();
        second.intValue();
        return Unit.INSTANCE;
    }
}
