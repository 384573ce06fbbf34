package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import maps.delegate.k_2;

public final class TileOverlayProxy extends c4.b_2 implements TileOverlayDelegate {

    public TileOverlayProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ITileOverlayDelegate", 3);
    }

    @Override
    public final void setTransparency(float transparency) {
        Parcel parcel = z();
        parcel.writeFloat(transparency);
        R1(4, parcel);
    }

    @Override
    public final void setFadeIn(boolean fadeIn) {
        Parcel parcel = z();
        int ignored = k_2.a;
        // The flag goes over as an int, 1 for on, 0 for off.
        parcel.writeInt(fadeIn ? 1 : 0);
        R1(6, parcel);
    }

    @Override
    public final boolean equalsRemote(TileOverlayDelegate other) {
        Parcel parcel = z();
        k_2.c(parcel, other);
        Parcel reply = t(8, parcel);
        // Any nonzero int in the reply counts as equal; the reply is recycled once read.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final int getZIndex() {
        Parcel parcel = t(9, z());
        // The z-index arrives as a single int.
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

    @Override
    public final void clearTileCache() {
        R1(1, z());
    }

}
