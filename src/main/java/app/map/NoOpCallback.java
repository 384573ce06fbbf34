package app.map;

/**
 * Both methods do nothing; an exception given to onError is dropped.
 */
public final class NoOpCallback implements com.squareup.picasso.Callback {
    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess() {
    }
}
