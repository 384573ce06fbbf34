/*
 * Ties the InfoWindowAdapterStub it extends to one info window adapter, held in a public final
 * field that the constructor sets once; a null argument is stored as given.
 */
package maps.api;

import com.google.android.gms.maps.GoogleMap;

import app.map.listeners.InfoWindowAdapterStub;

/**
 * Hands the map's binder call to a GoogleMap.InfoWindowAdapter. play-services-maps has the same
 * wrapper, but package-private.
 */
public final class InfoWindowAdapterHolder extends InfoWindowAdapterStub {
    public final GoogleMap.InfoWindowAdapter adapter;

    public InfoWindowAdapterHolder(GoogleMap.InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }
}
