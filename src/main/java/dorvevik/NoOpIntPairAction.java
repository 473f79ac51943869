package dorvevik;

import p9.p_2;

/**
 * Placeholder two-int callback that unboxes both arguments and discards them; it throws if either
 * one is null.
 */
public final class NoOpIntPairAction extends q9.h_2 implements p_2 {
    public static final NoOpIntPairAction INSTANCE = new NoOpIntPairAction();

    public NoOpIntPairAction() {
        super(2);
    }

    @Override
    public final Object j(Object object, Object object2) {
        ((Number)object).intValue();
        ((Number)object2).intValue();
        return g9.m_2.a;
    }
}
