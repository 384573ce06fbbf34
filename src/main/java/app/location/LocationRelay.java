/*
 * Fused location callback that forwards every non-null Location in a result, in order, to its
 * tracker's listener.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationRelay extends LocationCallback {

    public final LocationTracker tracker;

    public LocationRelay(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult != null) {
            for (Location location : locationResult.getLocations()) {
                if (location != null) {
                    // tracker.listener is read at delivery time, so replacing the tracker's
                    // listener redirects later updates.
                    tracker.listener.onLocationChanged(location);
                }
            }
        }
    }
}
