/*
 * Forwards each marker operation to a remote marker object over a binder. Setters write their
 * arguments in the order the remote side reads them and pass the request to transactAndRecycle;
 * getters send an argument-free request through transactForReply, read one value and recycle the
 * reply, while getTag hands its reply to ObjectWrapperUtils.readFromReply. Renumbering any code
 * would send the call to a different remote method.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import maps.proxy.DelegateProxy;
import maps.wrapper.ObjectWrapperUtils;

public final class MarkerProxy extends DelegateProxy implements MarkerDelegate {

    public MarkerProxy(IBinder binder) {
        // Same descriptor string that MarkerStub.asInterface queries; the two must not drift
        // apart.
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 3);
    }

    @Override
    public final LatLng getPosition() {
        Parcel parcel = transactForReply(4, obtainData());
        // The reply is read as a LatLng through its CREATOR, the counterpart of the
        // writeParcelable in setPosition.
        LatLng latLng = ParcelUtils.readParcelable(parcel, LatLng.CREATOR);
        parcel.recycle();
        return latLng;
    }

    @Override
    public final void setPosition(LatLng position) {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, position);
        transactAndRecycle(3, parcel);
    }

    @Override
    public final void setTitle(String title) {
        Parcel parcel = obtainData();
        // A null title is written as a null string, and getTitle can hand back null in the same
        // way.
        parcel.writeString(title);
        transactAndRecycle(5, parcel);
    }

    @Override
    public final String getTitle() {
        Parcel parcel = transactForReply(6, obtainData());
        String title = parcel.readString();
        parcel.recycle();
        return title;
    }

    @Override
    public final void setSnippet(String snippet) {
        Parcel parcel = obtainData();
        parcel.writeString(snippet);
        transactAndRecycle(7, parcel);
    }

    @Override
    public final String getSnippet() {
        Parcel parcel = transactForReply(8, obtainData());
        String snippet = parcel.readString();
        parcel.recycle();
        return snippet;
    }

    @Override
    public final void setDraggable(boolean draggable) {
        Parcel parcel = obtainData();
        parcel.writeInt(draggable ? 1 : 0);
        // setDraggable is 9, isDraggable 10.
        transactAndRecycle(9, parcel);
    }

    @Override
    public final boolean isDraggable() {
        Parcel parcel = transactForReply(10, obtainData());
        // Any nonzero reply is true: a reply of 1 reads true, 0 reads false.
        boolean result = parcel.readInt() != 0;
        parcel.recycle();
        return result;
    }

    @Override
    public final void showInfoWindow() {
        transactAndRecycle(11, obtainData());
    }

    @Override
    public final void hideInfoWindow() {
        // Show and hide use different codes, 11 and 12; swapping them inverts the behaviour.
        transactAndRecycle(12, obtainData());
    }

    @Override
    public final boolean equalsRemote(MarkerDelegate other) {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongInterface(parcel, other);
        // The other delegate is written as a strong interface reference and the remote side's
        // answer comes back as an int.
        Parcel reply = transactForReply(16, parcel);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final float getZIndex() {
        // Z-index uses code 28, well above the neighbouring calls, and is read as a float.
        Parcel parcel = transactForReply(28, obtainData());
        float zIndex = parcel.readFloat();
        parcel.recycle();
        return zIndex;
    }

    @Override
    public final void setIcon(IObjectWrapper object) {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongInterface(parcel, object);
        transactAndRecycle(18, parcel);
    }

    @Override
    public final void setAnchor(float u, float v) {
        Parcel parcel = obtainData();
        parcel.writeFloat(u);
        parcel.writeFloat(v);
        transactAndRecycle(19, parcel);
    }

    @Override
    public final void setInfoWindowAnchor(float u, float v) {
        Parcel parcel = obtainData();
        // Same u-then-v order as setAnchor, but under code 24 instead of 19.
        parcel.writeFloat(u);
        parcel.writeFloat(v);
        transactAndRecycle(24, parcel);
    }

    @Override
    public final void setAlpha(float alpha) {
        Parcel parcel = obtainData();
        // Alpha is sent as a raw float with no range check here, so a value such as 1.5 reaches
        // the remote side unchanged.
        parcel.writeFloat(alpha);
        transactAndRecycle(25, parcel);
    }

    @Override
    public final void remove() {
        transactAndRecycle(1, obtainData());
    }

    @Override
    public final void setTag(IObjectWrapper tag) {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongInterface(parcel, tag);
        transactAndRecycle(29, parcel);
    }

    @Override
    public final IObjectWrapper getTag() {
        // Tag reads use 30, one past setTag's 29; the reply goes to readFromReply and is not
        // recycled here.
        return ObjectWrapperUtils.readFromReply(transactForReply(30, obtainData()));
    }

}
