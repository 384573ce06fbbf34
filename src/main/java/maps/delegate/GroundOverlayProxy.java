/*
 * Forwards ground overlay calls across a binder, each under its own transaction code; setters pass
 * their request to transactAndRecycle, while the two calls with replies read one value and recycle
 * the reply themselves.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import maps.proxy.DelegateProxy;

public final class GroundOverlayProxy extends DelegateProxy implements GroundOverlayDelegate {

    public GroundOverlayProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate", 3);
    }

    @Override
    public final void remove() {
        transactAndRecycle(1, obtainData());
    }

    @Override
    public final void setVisible(boolean visible) {
        Parcel parcel = obtainData();
        // The boolean crosses as an int, 1 for true and 0 for false.
        parcel.writeInt(visible ? 1 : 0);
        transactAndRecycle(15, parcel);
    }

    @Override
    public final boolean equalsRemote(GroundOverlayDelegate other) {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongInterface(parcel, other);
        Parcel reply = transactForReply(19, parcel);
        // Only a zero reply reads as false.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final float getZIndex() {
        Parcel parcel = transactForReply(14, obtainData());
        float zIndex = parcel.readFloat();
        parcel.recycle();
        return zIndex;
    }

}
