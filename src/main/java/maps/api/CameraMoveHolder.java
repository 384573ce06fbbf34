/*
 * Ties the CameraMoveStub it extends to one camera-move listener, held in a public final field
 * that the constructor sets once; a null argument is stored as given.
 */
package maps.api;

import com.google.android.gms.maps.GoogleMap;

import app.map.listeners.CameraMoveStub;

/**
 * Hands the map's binder call to a GoogleMap.OnCameraMoveListener. play-services-maps has the same
 * wrapper, but package-private.
 */
public final class CameraMoveHolder extends CameraMoveStub {
    public final GoogleMap.OnCameraMoveListener listener;

    public CameraMoveHolder(GoogleMap.OnCameraMoveListener listener) {
        this.listener = listener;
    }
}
