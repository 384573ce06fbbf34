/*
 * Ties the CircleClickStub it extends to one circle-click listener, held in a public final field
 * that the constructor sets once; a null argument is stored as given.
 */
package maps.api;

import com.google.android.gms.maps.GoogleMap;

import app.map.listeners.CircleClickStub;

/**
 * Hands the map's binder call to a GoogleMap.OnCircleClickListener. play-services-maps has the same
 * wrapper, but package-private.
 */
public final class CircleClickHolder extends CircleClickStub {
    public final GoogleMap.OnCircleClickListener listener;

    public CircleClickHolder(GoogleMap.OnCircleClickListener listener) {
        this.listener = listener;
    }
}
