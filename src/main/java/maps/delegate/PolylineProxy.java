package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import maps.delegate.k_2;
import m4.l_2;
import t3.r0_2;

public final class PolylineProxy extends c4.b_2 implements PolylineDelegate {

    public PolylineProxy(IBinder binder) {
        // Same descriptor string as PolylineStub.asInterface queries; the two must stay identical.
        super(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 3);
    }

    @Override
    public final void setPoints(List<LatLng> points) {
        Parcel parcel = z();
        // A null list is written as a -1 count rather than failing.
        parcel.writeTypedList(points);
        R1(3, parcel);
    }

    @Override
    public final void setWidth(float width) {
        Parcel parcel = z();
        parcel.writeFloat(width);
        R1(5, parcel);
    }

    @Override
    public final List<LatLng> getPoints() {
        Parcel parcel = t(4, z());
        // A -1 count in the reply yields null, not an empty list; the reply is recycled only after
        // the LatLng copies are built.
        ArrayList createTypedArrayList = parcel.createTypedArrayList(LatLng.CREATOR);
        parcel.recycle();
        return createTypedArrayList;
    }

    @Override
    public final int getColor() {
        Parcel parcel = t(16, z());
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

    @Override
    public final void setColor(int color) {
        Parcel parcel = z();
        parcel.writeInt(color);
        R1(7, parcel);
    }

    @Override
    public final void remove() {
        R1(1, z());
    }

    @Override
    public final void setZIndex(float zIndex) {
        Parcel parcel = z();
        parcel.writeFloat(zIndex);
        // Codes belong to this interface only: PolygonProxy sends setZIndex as 13, this one as 9.
        R1(9, parcel);
    }

    @Override
    public final z3.b_2 getTag() {
        return r0_2.a(t(28, z()));
    }

    @Override
    public final void setTag(z3.b_2 object) {
        Parcel parcel = z();
        k_2.c(parcel, object);
        R1(27, parcel);
    }

    @Override
    public final void setGeodesic(boolean geodesic) {
        Parcel parcel = z();
        int ignored = k_2.a;
        // Booleans travel as an int, 1 for true and 0 for false.
        parcel.writeInt(geodesic ? 1 : 0);
        R1(17, parcel);
    }

    @Override
    public final boolean equalsRemote(PolylineDelegate other) {
        Parcel parcel = z();
        k_2.c(parcel, other);
        Parcel reply = t(15, parcel);
        // Any nonzero reply counts as equal.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final void setVisible(boolean visible) {
        Parcel parcel = z();
        int ignored = k_2.a;
        parcel.writeInt(visible ? 1 : 0);
        R1(11, parcel);
    }

    @Override
    public final void setPattern(List<l_2> pattern) {
        Parcel parcel = z();
        parcel.writeTypedList(pattern);
        R1(25, parcel);
    }
}
