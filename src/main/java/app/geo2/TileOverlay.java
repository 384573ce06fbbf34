/*
 * A MultiGeometry subclass; its protected constructor passes null as the geometry list.
 */
package app.geo2;

import com.google.maps.android.data.MultiGeometry;

public class TileOverlay extends MultiGeometry {

    protected TileOverlay() {
        super(null);
    }
}
