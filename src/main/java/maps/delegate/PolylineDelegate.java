/*
 * Declares the operations on one polyline, covering its points, width, color, layering,
 * visibility, geodesic flag, stroke pattern and tag, together with removal and an equalsRemote
 * test that compares two delegates through the interface.
 */
package maps.delegate;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

public interface PolylineDelegate extends IInterface {

    void setPoints(List<LatLng> points);

    void setWidth(float width);

    List<LatLng> getPoints();

    int getColor();

    void setColor(int color);

    void remove();

    void setZIndex(float zIndex);

    IObjectWrapper getTag();

    void setTag(IObjectWrapper object);

    void setGeodesic(boolean geodesic);

    boolean equalsRemote(PolylineDelegate polylineDelegate);

    void setVisible(boolean visible);

    void setPattern(List<PatternItem> pattern);
}
