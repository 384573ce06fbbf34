/*
 * Forwards polygon operations to a remote polygon object over a binder. Setters serialize their
 * arguments and call transactAndRecycle; getters send a request without arguments to
 * transactForReply, read the reply and recycle it, except getTag, which hands its reply to
 * ObjectWrapperUtils.readFromReply. Each code must match the remote interface's numbering.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import maps.proxy.DelegateProxy;
import maps.wrapper.ObjectWrapperUtils;

public final class PolygonProxy extends DelegateProxy implements PolygonDelegate {

    public PolygonProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolygonDelegate", 3);
    }

    @Override
    public final void setPoints(List<LatLng> points) {
        Parcel parcel = obtainData();
        // writeTypedList writes the element count and then each LatLng; a null list is written as
        // count -1, and an empty list as 0.
        parcel.writeTypedList(points);
        transactAndRecycle(3, parcel);
    }

    @Override
    public final List<LatLng> getPoints() {
        Parcel parcel = transactForReply(4, obtainData());
        // createTypedArrayList returns null for a count of -1 and an empty list for 0, so callers
        // must handle both.
        ArrayList<LatLng> points = parcel.createTypedArrayList(LatLng.CREATOR);
        parcel.recycle();
        return points;
    }

    @Override
    public final void setStrokeWidth(float width) {
        Parcel parcel = obtainData();
        parcel.writeFloat(width);
        transactAndRecycle(7, parcel);
    }

    @Override
    public final void setStrokeColor(int color) {
        Parcel parcel = obtainData();
        parcel.writeInt(color);
        transactAndRecycle(9, parcel);
    }

    @Override
    public final void setFillColor(int color) {
        Parcel parcel = obtainData();
        parcel.writeInt(color);
        transactAndRecycle(11, parcel);
    }

    @Override
    public final void setZIndex(float zIndex) {
        Parcel parcel = obtainData();
        parcel.writeFloat(zIndex);
        transactAndRecycle(13, parcel);
    }

    @Override
    public final void setVisible(boolean visible) {
        Parcel parcel = obtainData();
        // Booleans cross as ints, true as 1 and false as 0.
        parcel.writeInt(visible ? 1 : 0);
        transactAndRecycle(15, parcel);
    }

    @Override
    public final int getStrokeColor() {
        // Stroke color is read under 20 although it is set under 9.
        Parcel parcel = transactForReply(20, obtainData());
        int color = parcel.readInt();
        parcel.recycle();
        return color;
    }

    @Override
    public final void setGeodesic(boolean geodesic) {
        Parcel parcel = obtainData();
        parcel.writeInt(geodesic ? 1 : 0);
        // The geodesic flag uses code 21 here while PolylineProxy sends it under 17, so codes
        // belong to each interface and are not shared.
        transactAndRecycle(21, parcel);
    }

    @Override
    public final boolean equalsRemote(PolygonDelegate other) {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongInterface(parcel, other);
        Parcel reply = transactForReply(19, parcel);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final void remove() {
        transactAndRecycle(1, obtainData());
    }

    @Override
    public final void setTag(IObjectWrapper object) {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongInterface(parcel, object);
        transactAndRecycle(27, parcel);
    }

    @Override
    public final IObjectWrapper getTag() {
        return ObjectWrapperUtils.readFromReply(transactForReply(28, obtainData()));
    }

}
