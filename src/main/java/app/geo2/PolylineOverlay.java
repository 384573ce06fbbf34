/*
 * A LineString subclass; its protected constructor passes null as the coordinate list.
 */
package app.geo2;

import com.google.maps.android.data.LineString;

public class PolylineOverlay extends LineString {

    protected PolylineOverlay() {
        super(null);
    }
}
