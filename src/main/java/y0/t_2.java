package y0;

/**
 * Carries a single public field f and has no behaviour of its own.
 */
public final class t_2 implements b1.a_2 {
    public w_2.d_2 f;
}
