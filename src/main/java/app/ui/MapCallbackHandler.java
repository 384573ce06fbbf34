/*
 * The map fragment is held for one callback. onMapLoaded hands the fragment to
 * LaunchKmlIntentImport on a separate thread, and the preview line is redrawn on the calling
 * thread without waiting for that import.
 */
package app.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;

import app.map.LaunchKmlIntentImport;
import app.map.MapFragment;
import app.marker.PolylineDrawer;
import kotlin.concurrent.ThreadsKt;

/** The map-loaded callback MapSetupListener registers. */
public final class MapCallbackHandler implements GoogleMap.OnMapLoadedCallback {
    public final MapFragment fragment;

    public MapCallbackHandler(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        // Once the map has loaded, this starts LaunchKmlIntentImport on a new thread. It
        // then redraws any existing preview polyline from its own points.
        ThreadsKt.thread(true, false, null, null, -1, new LaunchKmlIntentImport(fragment));
        // The static field is read once into a local, so the null check and getPoints use the same
        // polyline.
        Polyline preview = PolylineDrawer.previewPolyline;
        // When there is no preview polyline, nothing is redrawn.
        if (preview != null) {
            PolylineDrawer.Companion.createPreviewPolyline(preview.getPoints());
        }
    }
}
