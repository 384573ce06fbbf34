package app.geo2;

import java.util.Observable;
import java.util.Observer;

/**
 * izleme gözlemcisi
 */
public class TrackingObserver extends u8.g_2 implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from anything but a MapFeature are ignored.
        if(observable instanceof MapFeature) {
            MapFeature tracker = (MapFeature) observable;
            boolean hasMarker = b.get(tracker) != null;
            //If the feature already had an object and still has a geometry,
            //remove the old object and create a new one
            if (hasMarker && tracker.hasGeometry()) {
                // With a geometry still present, the old object is removed first and rebuilt only
                // if the map is non-null.
                k4.a_2 map = a;
                q(b.get(tracker));
                b.put(tracker, null);
                if(map != null && tracker.hasGeometry()) {
                    Object newMarker = b(tracker, tracker.geometry);
                    b.put(tracker, newMarker);
                }
            } else if(hasMarker && !tracker.hasGeometry()) { // Remove the old object if the feature has no geometry any more.
                q(b.get(tracker));
                b.put(tracker, null);
            } else if(!hasMarker && tracker.hasGeometry()) { // Add the feature if it has a geometry now.
                a(tracker);
                if(k) {
                    tracker.addObserver(this);
                }
            }
        }
    }

    /**
     * Protected; all seven superclass constructor arguments are null.
     */
    protected TrackingObserver() {
        super(null, null, null, null, null, null, null);
    }
}
