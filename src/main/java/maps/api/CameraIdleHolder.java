/*
 * Ties the CameraIdleStub it extends to one camera-idle listener, held in a public final field
 * that the constructor sets once; a null argument is stored as given.
 */
package maps.api;

import com.google.android.gms.maps.GoogleMap;

import app.map.listeners.CameraIdleStub;

/**
 * Hands the map's binder call to a GoogleMap.OnCameraIdleListener. play-services-maps has the same
 * wrapper, but package-private.
 */
public final class CameraIdleHolder extends CameraIdleStub {
    public final GoogleMap.OnCameraIdleListener listener;

    public CameraIdleHolder(GoogleMap.OnCameraIdleListener listener) {
        this.listener = listener;
    }
}
