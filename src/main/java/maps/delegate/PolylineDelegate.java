package maps.delegate;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import m4.l_2;

/**
 * Operations on one polyline; PolylineProxy sends each call through an IBinder, PolylineStub picks
 * the implementation.
 */
public interface PolylineDelegate extends IInterface {

    void setPoints(List<LatLng> points);

    void setWidth(float width);

    List<LatLng> getPoints();

    int getColor();

    void setColor(int color);

    void remove();

    void setZIndex(float zIndex);

    z3.b_2 getTag();

    void setTag(z3.b_2 object);

    void setGeodesic(boolean geodesic);

    boolean equalsRemote(PolylineDelegate polylineDelegate);

    void setVisible(boolean visible);

    void setPattern(List<l_2> pattern);
}
