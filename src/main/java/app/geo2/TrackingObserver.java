package app.geo2;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.data.Renderer;
import com.google.maps.android.data.geojson.GeoJsonFeature;

import java.util.Observable;
import java.util.Observer;

/**
 * izleme gözlemcisi
 */
public class TrackingObserver extends Renderer implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from anything but a GeoJsonFeature are ignored.
        if(observable instanceof GeoJsonFeature) {
            GeoJsonFeature tracker = (GeoJsonFeature) observable;
            boolean hasMarker = getAllFeatures().get(tracker) != null;
            //If the feature already had an object and still has a geometry,
            //remove the old object and create a new one
            if (hasMarker && tracker.hasGeometry()) {
                // With a geometry still present, the old object is removed first and rebuilt only
                // if the map is non-null.
                GoogleMap map = getMap();
                removeFromMap(getAllFeatures().get(tracker));
                putFeatures(tracker, null);
                if(map != null && tracker.hasGeometry()) {
                    Object newMarker = addGeoJsonFeatureToMap(tracker, tracker.getGeometry());
                    putFeatures(tracker, newMarker);
                }
            } else if(hasMarker && !tracker.hasGeometry()) { // Remove the old object if the feature has no geometry any more.
                removeFromMap(getAllFeatures().get(tracker));
                putFeatures(tracker, null);
            } else if(!hasMarker && tracker.hasGeometry()) { // Add the feature if it has a geometry now.
                addFeature(tracker);
                if(isLayerOnMap()) {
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
