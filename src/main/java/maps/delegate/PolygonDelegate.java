/*
 * Declares the operations on one polygon, covering its outline points, stroke and fill styling,
 * layering, visibility, geodesic flag and tag, with removal and an equalsRemote test comparing two
 * delegates through the interface.
 */
package maps.delegate;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface PolygonDelegate extends IInterface {

    void setStrokeColor(int strokeColor);

    void setPoints(List<LatLng> points);

    void setStrokeWidth(float strokeWidth);

    int getStrokeColor();

    void setTag(IObjectWrapper object);

    List<LatLng> getPoints();

    IObjectWrapper getTag();

    void setFillColor(int fillColor);

    void remove();

    void setZIndex(float zIndex);

    void setGeodesic(boolean geodesic);

    boolean equalsRemote(PolygonDelegate polygonDelegate);

    void setVisible(boolean visible);

}
