/*
 * Keeps each UI setting as a plain field that the setters write and the getters read. StubMapView
 * reads none of them, so they change nothing on screen.
 */
package playservices;

import android.os.IBinder;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;

/** Stand-in for the map renderer's UI settings (IUiSettingsDelegate behind GoogleMap.getUiSettings()). */
public final class StubUiSettings implements IUiSettingsDelegate {
    public boolean compass = true, indoorLevelPicker = true, mapToolbar = true, myLocationButton = true, rotateGestures = true,
            scrollGestures = true, scrollDuringRotateOrZoom = true, tiltGestures = true, zoomControls, zoomGestures = true;

    @Override public void setAllGesturesEnabled(boolean on) { rotateGestures = scrollGestures = tiltGestures = zoomGestures = on; }
    @Override public void setCompassEnabled(boolean on) { compass = on; }
    @Override public void setIndoorLevelPickerEnabled(boolean on) { indoorLevelPicker = on; }
    @Override public void setMapToolbarEnabled(boolean on) { mapToolbar = on; }
    @Override public void setMyLocationButtonEnabled(boolean on) { myLocationButton = on; }
    @Override public void setRotateGesturesEnabled(boolean on) { rotateGestures = on; }
    @Override public void setScrollGesturesEnabled(boolean on) { scrollGestures = on; }
    @Override public void setScrollGesturesEnabledDuringRotateOrZoom(boolean on) { scrollDuringRotateOrZoom = on; }
    @Override public void setTiltGesturesEnabled(boolean on) { tiltGestures = on; }
    @Override public void setZoomControlsEnabled(boolean on) { zoomControls = on; }
    @Override public void setZoomGesturesEnabled(boolean on) { zoomGestures = on; }
    @Override public boolean isCompassEnabled() { return compass; }
    @Override public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
    @Override public boolean isMapToolbarEnabled() { return mapToolbar; }
    @Override public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    @Override public boolean isRotateGesturesEnabled() { return rotateGestures; }
    @Override public boolean isScrollGesturesEnabled() { return scrollGestures; }
    @Override public boolean isScrollGesturesEnabledDuringRotateOrZoom() { return scrollDuringRotateOrZoom; }
    @Override public boolean isTiltGesturesEnabled() { return tiltGestures; }
    @Override public boolean isZoomControlsEnabled() { return zoomControls; }
    @Override public boolean isZoomGesturesEnabled() { return zoomGestures; }
    @Override public IBinder asBinder() { return null; }
}
