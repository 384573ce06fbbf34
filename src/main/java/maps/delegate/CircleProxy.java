package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import maps.delegate.k_2;
import t3.r0_2;

public final class CircleProxy extends c4.b_2 implements CircleDelegate {

    public CircleProxy(IBinder binder) {
        // Same descriptor as CircleStub.asInterface queries; keep them identical.
        super(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 3);
        int i = 1 ^ 3;
    }

    @Override
    public final void setCenter(LatLng center) {
        Parcel parcel = z();
        k_2.b(parcel, center);
        R1(3, parcel);
    }

    @Override
    public final LatLng getCenter() {
        Parcel parcel = t(4, z());
        // The LatLng is read before the reply is recycled; reading afterwards would see reused
        // data.
        LatLng latLng = k_2.a(parcel, LatLng.CREATOR);
        parcel.recycle();
        return latLng;
    }

    @Override
    public final void setRadius(double radius) {
        Parcel parcel = z();
        // The radius goes as a double at full precision; no sign or range check here.
        parcel.writeDouble(radius);
        R1(5, parcel);
    }

    @Override
    public final double getRadius() {
        Parcel parcel = t(6, z());
        // Read back as a double, matching setRadius.
        double readDouble = parcel.readDouble();
        parcel.recycle();
        return readDouble;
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
    public final int getStrokeColor() {
        Parcel parcel = t(10, z());
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

    @Override
    public final void setFillColor(int color) {
        Parcel parcel = z();
        parcel.writeInt(color);
        R1(11, parcel);
    }

    @Override
    public final void remove() {
        R1(1, z());
    }

    @Override
    public final void setTag(z3.b_2 object) {
        Parcel parcel = z();
        k_2.c(parcel, object);
        // Tag is set with code 23 and read with 24; both must match the remote numbering.
        R1(23, parcel);
    }

    @Override
    public final z3.b_2 getTag() {
        return r0_2.a(t(24, z()));
    }

    @Override
    public final int getFillColor() {
        Parcel parcel = t(18, z());
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

    @Override
    public final boolean equalsRemote(CircleDelegate other) {
        Parcel parcel = z();
        k_2.c(parcel, other);
        Parcel reply = t(17, parcel);
        // Nonzero reply means equal.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

}
