/*
 * Connects the icon loader to a single map marker. When IconLoader reports a finished bitmap, the
 * marker given at construction gets it as its new icon, replacing whatever icon it showed before.
 */
package app.map;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import app.marker.IconLoader;

public final class BitmapCallback implements IconLoader.BitmapCallback {
    /**
     * Fixed at construction, so every bitmap this callback receives goes to this one marker.
     */
    public final Marker target;

    public BitmapCallback(Marker target) {
        this.target = target;
    }

    @Override
    public void onBitmapLoaded(Bitmap result) {
        // Passes the result through BitmapDescriptorFactory.fromBitmap before giving it to target.
        this.target.setIcon(BitmapDescriptorFactory.fromBitmap(result));
    }
}
