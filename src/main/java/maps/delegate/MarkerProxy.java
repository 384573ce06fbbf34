package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import maps.delegate.k_2;
import t3.r0_2;

public final class MarkerProxy extends c4.b_2 implements MarkerDelegate {

    public MarkerProxy(IBinder binder) {
        // Same descriptor as MarkerStub.asInterface queries; keep them identical.
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3);
    }

    @Override
    public final LatLng getPosition() {
        Parcel parcel = t(4, z());
        // The position is read before the reply is recycled.
        LatLng latLng = k_2.a(parcel, LatLng.CREATOR);
        parcel.recycle();
        return latLng;
    }

    @Override
    public final void setPosition(LatLng position) {
        Parcel parcel = z();
        k_2.b(parcel, position);
        R1(3, parcel);
    }

    @Override
    public final void setTitle(String title) {
        Parcel parcel = z();
        // writeString accepts null, so a null title is sent rather than rejected.
        parcel.writeString(title);
        R1(5, parcel);
    }

    @Override
    public final String getTitle() {
        Parcel parcel = t(6, z());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override
    public final void setSnippet(String snippet) {
        Parcel parcel = z();
        parcel.writeString(snippet);
        R1(7, parcel);
    }

    @Override
    public final String getSnippet() {
        Parcel parcel = t(8, z());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override
    public final void setDraggable(boolean draggable) {
        Parcel parcel = z();
        int ignored = k_2.a;
        parcel.writeInt(draggable ? 1 : 0);
        // Codes aren't ordered by getter and setter: setDraggable is 14, isDraggable 13.
        R1(14, parcel);
    }

    @Override
    public final boolean isDraggable() {
        Parcel parcel = t(13, z());
        int ignored = k_2.a;
        // Any nonzero int reads as draggable.
        boolean result = parcel.readInt() != 0;
        parcel.recycle();
        return result;
    }

    @Override
    public final void showInfoWindow() {
        R1(12, z());
    }

    @Override
    public final void hideInfoWindow() {
        // Show and hide use different codes, 12 and 11; swapping them inverts the behaviour.
        R1(11, z());
    }

    @Override
    public final boolean equalsRemote(MarkerDelegate other) {
        Parcel parcel = z();
        k_2.c(parcel, other);
        Parcel reply = t(16, parcel);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final int getZIndex() {
        Parcel parcel = t(17, z());
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

    @Override
    public final void setIcon(z3.b_2 object) {
        Parcel parcel = z();
        k_2.c(parcel, object);
        R1(18, parcel);
    }

    @Override
    public final void setAnchor(float u, float v) {
        Parcel parcel = z();
        // u is written before v; the receiver reads them in that order.
        parcel.writeFloat(u);
        parcel.writeFloat(v);
        R1(24, parcel);
    }

    @Override
    public final void setInfoWindowAnchor(float u, float v) {
        Parcel parcel = z();
        // Same u-then-v order as setAnchor, but under code 19 instead of 24.
        parcel.writeFloat(u);
        parcel.writeFloat(v);
        R1(19, parcel);
    }

    @Override
    public final void setAlpha(float alpha) {
        Parcel parcel = z();
        // Alpha is sent as given; no clamp to any range happens here.
        parcel.writeFloat(alpha);
        R1(27, parcel);
    }

    @Override
    public final void remove() {
        R1(1, z());
    }

    @Override
    public final void setTag(z3.b_2 tag) {
        Parcel parcel = z();
        k_2.c(parcel, tag);
        R1(29, parcel);
    }

    @Override
    public final z3.b_2 getTag() {
        return r0_2.a(t(30, z()));
    }

}
