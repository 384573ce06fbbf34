/*
 * A shared click listener that zooms the shared map out by one level with an animation, as long as
 * the current zoom is above 2.
 */
package app.map;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

public final class ZoomOutClickListener implements View.OnClickListener {
    public static final ZoomOutClickListener INSTANCE = new ZoomOutClickListener();

    @Override
    public final void onClick(View it) {
        GoogleMap map = MapFragment.googleMap;
        // Nothing happens if MapFragment.googleMap is null or the zoom is already 2 or less. For
        // example, a zoom of 15.0 animates to 14.0.
        if (map != null && map.getCameraPosition().zoom > 2.0F) {
            map.animateCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom - 1));
        }

    }
}
