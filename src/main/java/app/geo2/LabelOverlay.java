/*
 * A map-data Point subclass; its protected constructor passes null to the Point constructor.
 */
package app.geo2;

import com.google.maps.android.data.Point;

public class LabelOverlay extends Point {

    protected LabelOverlay() {
        super(null);
    }

}
