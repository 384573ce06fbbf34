/*
 * Declares the operations on a single marker, from position and text to icon, anchors, alpha and
 * tag, with info-window show and hide calls and an equalsRemote test that compares two delegates
 * through the interface instead of Java equals.
 */
package maps.delegate;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface MarkerDelegate extends IInterface {

    LatLng getPosition();

    void setPosition(LatLng position);

    void setTitle(String title);

    String getTitle();

    void setSnippet(String snippet);

    String getSnippet();

    void setDraggable(boolean draggable);

    boolean isDraggable();

    void showInfoWindow();

    void hideInfoWindow();

    boolean equalsRemote(MarkerDelegate markerDelegate);

    float getZIndex();

    void setIcon(IObjectWrapper icon);

    void setAnchor(float u, float v);

    void setInfoWindowAnchor(float u, float v);

    void setAlpha(float alpha);

    void remove();

    void setTag(IObjectWrapper object);

    IObjectWrapper getTag();

}
