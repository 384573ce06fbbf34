package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import fusedlocation.LocationUpdateCallback;

public final class LocationRelay extends LocationUpdateCallback {

    public final LocationTracker tracker;

    public LocationRelay(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult != null) {
            for (Location location : locationResult.f) {
                if (location != null) {
                    tracker.listener.onLocationChanged(location);
                }
            }
        }
    }
}
