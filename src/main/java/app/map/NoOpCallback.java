package app.map;

/**
 * Both methods do nothing; an exception given to a is dropped.
 */
public final class NoOpCallback implements j9.b_2 {
    @Override
    public void a(Exception e) {
    }

    @Override
    public void b() {
    }
}
