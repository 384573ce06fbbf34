/*
 * A MultiGeometry subclass; its protected constructor passes null as the geometry list.
 */
package app.geo2;

import com.google.maps.android.data.MultiGeometry;

public class RouteOverlay extends MultiGeometry {

    protected RouteOverlay() {
        super(null);
    }
}
