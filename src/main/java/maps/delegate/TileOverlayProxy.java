/*
 * Forwards tile overlay calls over a binder under this interface's own codes; setters and
 * clearTileCache pass their request to transactAndRecycle, while equalsRemote and getZIndex read
 * an int from the reply and recycle it.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import maps.proxy.DelegateProxy;

public final class TileOverlayProxy extends DelegateProxy implements TileOverlayDelegate {

    public TileOverlayProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ITileOverlayDelegate", 3);
    }

    @Override
    public final void setTransparency(float transparency) {
        Parcel parcel = obtainData();
        parcel.writeFloat(transparency);
        transactAndRecycle(4, parcel);
    }

    @Override
    public final void setFadeIn(boolean fadeIn) {
        Parcel parcel = obtainData();
        // The fade-in flag is sent as 1 or 0.
        parcel.writeInt(fadeIn ? 1 : 0);
        transactAndRecycle(6, parcel);
    }

    @Override
    public final boolean equalsRemote(TileOverlayDelegate other) {
        Parcel parcel = obtainData();
        ParcelUtils.writeStrongInterface(parcel, other);
        Parcel reply = transactForReply(8, parcel);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final int getZIndex() {
        Parcel parcel = transactForReply(9, obtainData());
        // Z-index is read as an int here, unlike the float reads in the marker and ground overlay
        // proxies.
        int zIndex = parcel.readInt();
        parcel.recycle();
        return zIndex;
    }

    @Override
    public final void clearTileCache() {
        transactAndRecycle(1, obtainData());
    }

}
