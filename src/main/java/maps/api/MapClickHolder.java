/*
 * Ties the MapClickStub it extends to one map-click listener, held in a public final field that
 * the constructor sets once; a null argument is stored as given.
 */
package maps.api;

import com.google.android.gms.maps.GoogleMap;

import app.map.listeners.MapClickStub;

/**
 * Hands the map's binder call to a GoogleMap.OnMapClickListener. play-services-maps has the same
 * wrapper, but package-private.
 */
public final class MapClickHolder extends MapClickStub {
    public final GoogleMap.OnMapClickListener listener;

    public MapClickHolder(GoogleMap.OnMapClickListener listener) {
        this.listener = listener;
    }
}
