/*
 * Forwards every circle call over a binder to a remote circle object. Setters write their
 * arguments into the request and hand it to transactAndRecycle; getters send an argument-free
 * request through transactForReply, read one value and recycle the reply themselves, except
 * getTag, which passes its reply to ObjectWrapperUtils.readFromReply. Each transaction code must
 * match the remote interface's numbering.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import maps.proxy.DelegateProxy;
import maps.wrapper.ObjectWrapperUtils;

public final class CircleProxy extends DelegateProxy implements CircleDelegate {

    public CircleProxy(IBinder binder) {
        // This is the descriptor CircleStub.asInterface queries, so the two strings must stay
        // identical.
        super(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 3);
    }

    @Override
    public final void setCenter(LatLng center) {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, center);
        transactAndRecycle(3, parcel);
    }

    @Override
    public final LatLng getCenter() {
        Parcel parcel = transactForReply(4, obtainData());
        // LatLng is read with its CREATOR through ParcelUtils, mirroring the writeParcelable used
        // by setCenter.
        LatLng latLng = ParcelUtils.readParcelable(parcel, LatLng.CREATOR);
        parcel.recycle();
        return latLng;
    }

    @Override
    public final void setRadius(double radius) {
        Parcel parcel = obtainData();
        parcel.writeDouble(radius);
        transactAndRecycle(5, parcel);
    }

    @Override
    public final double getRadius() {
        Parcel parcel = transactForReply(6, obtainData());
        double radius = parcel.readDouble();
        parcel.recycle();
        return radius;
    }

    @Override
    public final void setStrokeWidth(float width) {
        Parcel parcel = obtainData();
        parcel.writeFloat(width);
        transactAndRecycle(7, parcel);
    }

    /**
     * Stroke color is set under 9 and read under 10; fill color under 11 and 12.
     */
    @Override
    public final void setStrokeColor(int color) {
        Parcel parcel = obtainData();
        parcel.writeInt(color);
        transactAndRecycle(9, parcel);
    }

    @Override
    public final int getStrokeColor() {
        Parcel parcel = transactForReply(10, obtainData());
        int color = parcel.readInt();
        parcel.recycle();
        return color;
    }

    @Override
    public final void setFillColor(int color) {
        Parcel parcel = obtainData();
        parcel.writeInt(color);
        transactAndRecycle(11, parcel);
    }

    @Override
    public final void remove() {
        transactAndRecycle(1, obtainData());
    }

    @Override
    public final void setTag(IObjectWrapper object) {
        Parcel parcel = obtainData();
        // The tag is written as a strong interface reference; getTag reads under 24, one above
        // this setter's 23.
        ParcelUtils.writeStrongInterface(parcel, object);
        transactAndRecycle(23, parcel);
    }

    @Override
    public final IObjectWrapper getTag() {
        return ObjectWrapperUtils.readFromReply(transactForReply(24, obtainData()));
    }

    @Override
    public final int getFillColor() {
        Parcel parcel = transactForReply(12, obtainData());
        int color = parcel.readInt();
        parcel.recycle();
        return color;
    }

    @Override
    public final boolean equalsRemote(CircleDelegate other) {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongInterface(parcel, other);
        Parcel reply = transactForReply(17, parcel);
        // Any nonzero int counts as true, so replies of 1 or 2 both give true and only 0 gives
        // false.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

}
