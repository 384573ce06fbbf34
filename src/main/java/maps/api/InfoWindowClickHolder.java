/*
 * Ties the InfoWindowClickStub it extends to one info-window-click listener, held in a public
 * final field that the constructor sets once; a null argument is stored as given.
 */
package maps.api;

import com.google.android.gms.maps.GoogleMap;

import app.map.listeners.InfoWindowClickStub;

/**
 * Hands the map's binder call to a GoogleMap.OnInfoWindowClickListener. play-services-maps has the same
 * wrapper, but package-private.
 */
public final class InfoWindowClickHolder extends InfoWindowClickStub {
    public final GoogleMap.OnInfoWindowClickListener listener;

    public InfoWindowClickHolder(GoogleMap.OnInfoWindowClickListener listener) {
        this.listener = listener;
    }
}
