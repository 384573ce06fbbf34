/*
 * Declares the calls that read and change one circle's geometry, colors and tag, plus removal and
 * an equalsRemote test that compares two delegates through the interface instead of Java equals.
 */
package maps.delegate;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface CircleDelegate extends IInterface {

    void setCenter(LatLng center);

    LatLng getCenter();

    void setRadius(double radius);

    double getRadius();

    void setStrokeWidth(float width);

    void setStrokeColor(int color);

    int getStrokeColor();

    void setFillColor(int color);

    void remove();

    void setTag(IObjectWrapper object);

    IObjectWrapper getTag();

    int getFillColor();

    boolean equalsRemote(CircleDelegate circleDelegate);
}
