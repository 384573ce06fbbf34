/*
 * A shared click listener that zooms the shared map in by one level with an animation, as long as
 * the current zoom is below 21.
 */
package app.map;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

public final class ZoomInClickListener implements View.OnClickListener {
    public static final ZoomInClickListener INSTANCE = new ZoomInClickListener();

    @Override
    public final void onClick(View it) {
        GoogleMap map = MapFragment.googleMap;
        // Nothing happens if MapFragment.googleMap is null or the zoom is already 21 or more. For
        // example, a zoom of 15.0 animates to 16.0.
        if (map != null && map.getCameraPosition().zoom < 21.0F) {
            map.animateCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom + 1));
        }

    }
}
