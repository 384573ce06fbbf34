package app.map;

import android.view.View;

public final class ZoomInClickListener implements View.OnClickListener {
    public static final ZoomInClickListener INSTANCE = new ZoomInClickListener();

    @Override
    public final void onClick(View it) {
        k4.a_2 map = MapFragment.googleMap;
        // Steps in only while below 21, so 20.5 still becomes 21.5.
        if (map != null && map.h().g < 21.0F) {
            map.f(y1.c_2.q(map.h().g + 1));
        }

    }
}
