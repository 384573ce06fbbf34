package app.map;

import android.graphics.Bitmap;

import app.marker.IconLoader;

public final class BitmapCallback implements IconLoader.Callback {
    public final m4.j_2 target;

    public BitmapCallback(m4.j_2 target) {
        this.target = target;
    }

    @Override
    public void onLoaded(Bitmap result) {
        // Passes the result through b2.c_2.f before giving it to target.
        this.target.g(b2.c_2.f(result));
    }
}
