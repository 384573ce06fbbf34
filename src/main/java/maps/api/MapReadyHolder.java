/*
 * Ties the MapReadyStub it extends to one map-ready callback, held in a public final field that
 * the constructor sets once; null is stored as given.
 */
package maps.api;

import com.google.android.gms.maps.OnMapReadyCallback;

import app.map.listeners.MapReadyStub;

/**
 * Hands the map's binder call to an OnMapReadyCallback. play-services-maps has the same
 * wrapper, but package-private.
 */
public final class MapReadyHolder extends MapReadyStub {
    public final OnMapReadyCallback callback;

    public MapReadyHolder(OnMapReadyCallback callback) {
        this.callback = callback;
    }
}
