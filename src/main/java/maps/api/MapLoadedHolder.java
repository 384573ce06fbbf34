/*
 * Ties the MapLoadedStub it extends to one map-loaded callback, held in a public final field that
 * the constructor sets once; a null argument is stored as given.
 */
package maps.api;

import com.google.android.gms.maps.GoogleMap;

import app.map.listeners.MapLoadedStub;

/**
 * Hands the map's binder call to a GoogleMap.OnMapLoadedCallback. play-services-maps has the same
 * wrapper, but package-private.
 */
public final class MapLoadedHolder extends MapLoadedStub {
    public final GoogleMap.OnMapLoadedCallback callback;

    public MapLoadedHolder(GoogleMap.OnMapLoadedCallback callback) {
        this.callback = callback;
    }
}
