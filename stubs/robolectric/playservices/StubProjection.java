/*
 * Answers projection calls with the StubGoogleMap's own screen mapping. The altitude argument is
 * ignored, so a point is projected as if it were at ground level.
 */
package playservices;

import android.graphics.Point;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/** Stand-in for the map renderer's projection (IProjectionDelegate behind GoogleMap.getProjection()). */
final class StubProjection implements IProjectionDelegate {
    private final StubGoogleMap map;

    StubProjection(StubGoogleMap map) {
        this.map = map;
    }

    @Override public IObjectWrapper toScreenLocation(LatLng p) { return ObjectWrapper.wrap(map.toScreen(p)); }
    @Override public IObjectWrapper toScreenLocationWithAltitude(LatLng p, float altitude) { return toScreenLocation(p); }

    @Override
    public LatLng fromScreenLocation(IObjectWrapper point) {
        Point p = (Point) ObjectWrapper.unwrap(point);
        return map.fromScreen(p.x, p.y);
    }

    @Override public VisibleRegion getVisibleRegion() { return map.visibleRegion(); }
    @Override public IBinder asBinder() { return null; }
}
