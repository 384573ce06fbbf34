/*
 * Callback interface that receives each new Location from the tracker.
 */
package app.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
