/*
 * Forwards polyline operations to a remote polyline object over a binder. Setters write their
 * arguments and call transactAndRecycle; getters send an argument-free request through
 * transactForReply, read one value or list from the reply, and recycle it, while getTag passes its
 * reply to ObjectWrapperUtils.readFromReply. Codes are specific to this interface and must match
 * the remote numbering.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;
import java.util.List;

import maps.proxy.DelegateProxy;
import maps.wrapper.ObjectWrapperUtils;

public final class PolylineProxy extends DelegateProxy implements PolylineDelegate {

    public PolylineProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 3);
    }

    @Override
    public final void setPoints(List<LatLng> points) {
        Parcel parcel = obtainData();
        // The point list is sent as a count followed by each LatLng, the same layout getPoints
        // reads back under code 4.
        parcel.writeTypedList(points);
        transactAndRecycle(3, parcel);
    }

    @Override
    public final void setWidth(float width) {
        Parcel parcel = obtainData();
        parcel.writeFloat(width);
        transactAndRecycle(5, parcel);
    }

    @Override
    public final List<LatLng> getPoints() {
        Parcel parcel = transactForReply(4, obtainData());
        ArrayList<LatLng> points = parcel.createTypedArrayList(LatLng.CREATOR);
        parcel.recycle();
        return points;
    }

    @Override
    public final int getColor() {
        // Color is read under 16 but set under 7, so the getter and setter codes are not adjacent.
        Parcel parcel = transactForReply(16, obtainData());
        int color = parcel.readInt();
        parcel.recycle();
        return color;
    }

    @Override
    public final void setColor(int color) {
        Parcel parcel = obtainData();
        parcel.writeInt(color);
        transactAndRecycle(7, parcel);
    }

    @Override
    public final void remove() {
        transactAndRecycle(1, obtainData());
    }

    @Override
    public final void setZIndex(float zIndex) {
        Parcel parcel = obtainData();
        parcel.writeFloat(zIndex);
        transactAndRecycle(9, parcel);
    }

    @Override
    public final IObjectWrapper getTag() {
        // Tag codes are 27 for set and 28 for get, the same pair PolygonProxy uses.
        return ObjectWrapperUtils.readFromReply(transactForReply(28, obtainData()));
    }

    @Override
    public final void setTag(IObjectWrapper object) {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongInterface(parcel, object);
        transactAndRecycle(27, parcel);
    }

    @Override
    public final void setGeodesic(boolean geodesic) {
        Parcel parcel = obtainData();
        parcel.writeInt(geodesic ? 1 : 0);
        transactAndRecycle(17, parcel);
    }

    @Override
    public final boolean equalsRemote(PolylineDelegate other) {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongInterface(parcel, other);
        // Any nonzero int reply reads as true; 0 reads as false.
        Parcel reply = transactForReply(15, parcel);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final void setVisible(boolean visible) {
        Parcel parcel = obtainData();
        parcel.writeInt(visible ? 1 : 0);
        transactAndRecycle(11, parcel);
    }

    @Override
    public final void setPattern(List<PatternItem> pattern) {
        Parcel parcel = obtainData();
        // Each PatternItem is written with writeTypedList, so a null pattern is sent as a count of
        // -1 and an empty one as 0.
        parcel.writeTypedList(pattern);
        transactAndRecycle(25, parcel);
    }
}
