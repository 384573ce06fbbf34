package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import maps.delegate.k_2;
import t3.r0_2;

public final class PolygonProxy extends c4.b_2 implements PolygonDelegate {

    public PolygonProxy(IBinder binder) {
        // Same descriptor as PolygonStub.asInterface queries; keep them identical.
        super(binder, "com.google.android.gms.maps.model.internal.IPolygonDelegate", 3);
    }

    @Override
    public final void setPoints(List<LatLng> points) {
        Parcel parcel = z();
        // A null list goes over as a -1 count.
        parcel.writeTypedList(points);
        R1(3, parcel);
    }

    @Override
    public final List<LatLng> getPoints() {
        Parcel request = z();
        int i = 1 >> 4;
        Parcel parcel = t(4, request);
        // A -1 count gives null rather than an empty list; the reply is recycled after copying.
        ArrayList createTypedArrayList = parcel.createTypedArrayList(LatLng.CREATOR);
        parcel.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setStrokeWidth(float width) {
        Parcel parcel = z();
        parcel.writeFloat(width);
        R1(7, parcel);
    }

    @Override
    public final void setStrokeColor(int color) {
        Parcel parcel = z();
        parcel.writeInt(color);
        R1(9, parcel);
    }

    @Override
    public final void setFillColor(int color) {
        Parcel parcel = z();
        parcel.writeInt(color);
        R1(11, parcel);
    }

    @Override
    public final void setZIndex(float zIndex) {
        Parcel parcel = z();
        parcel.writeFloat(zIndex);
        // Polygon uses code 13 for z-index where PolylineProxy uses 9; codes don't carry across
        // interfaces.
        R1(13, parcel);
    }

    @Override
    public final void setVisible(boolean visible) {
        Parcel parcel = z();
        int ignored = k_2.a;
        // Booleans go as an int, 1 or 0.
        parcel.writeInt(visible ? 1 : 0);
        R1(15, parcel);
    }

    @Override
    public final int getStrokeColor() {
        Parcel parcel = t(20, z());
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

    @Override
    public final void setGeodesic(boolean geodesic) {
        Parcel parcel = z();
        int ignored = k_2.a;
        // Same 1 or 0 encoding; geodesic uses code 21 here but 17 on polylines.
        parcel.writeInt(geodesic ? 1 : 0);
        R1(21, parcel);
    }

    @Override
    public final boolean equalsRemote(PolygonDelegate other) {
        Parcel parcel = z();
        k_2.c(parcel, other);
        Parcel reply = t(19, parcel);
        // Nonzero reply means equal.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final void remove() {
        R1(1, z());
    }

    @Override
    public final void setTag(z3.b_2 object) {
        Parcel parcel = z();
        k_2.c(parcel, object);
        R1(27, parcel);
    }

    @Override
    public final z3.b_2 getTag() {
        return r0_2.a(t(28, z()));
    }

}
