package app.map;

/**
 * Both methods are empty, so events given to it are dropped.
 */
public final class NoOpListener implements w2.d_2 {
    @Override
    public void a() {
    }

    @Override
    public void b(r2.f_2 e, t2.b_2 h) {
    }
}
