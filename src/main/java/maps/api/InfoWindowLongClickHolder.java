/*
 * Ties the InfoWindowLongClickStub it extends to one info-window long-click listener, held in a
 * public final field that the constructor sets once; a null argument is stored unchanged, never
 * replaced.
 */
package maps.api;

import com.google.android.gms.maps.GoogleMap;

import app.map.listeners.InfoWindowLongClickStub;

/**
 * Hands the map's binder call to a GoogleMap.OnInfoWindowLongClickListener. play-services-maps has the same
 * wrapper, but package-private.
 */
public final class InfoWindowLongClickHolder extends InfoWindowLongClickStub {
    public final GoogleMap.OnInfoWindowLongClickListener listener;

    public InfoWindowLongClickHolder(GoogleMap.OnInfoWindowLongClickListener listener) {
        this.listener = listener;
    }
}
