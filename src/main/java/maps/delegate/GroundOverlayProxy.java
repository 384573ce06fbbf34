package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import maps.delegate.k_2;

public final class GroundOverlayProxy extends c4.b_2 implements GroundOverlayDelegate {

    public GroundOverlayProxy(IBinder binder) {
        // Same descriptor as GroundOverlayStub.asInterface queries; keep them identical.
        super(binder, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate", 3);
    }

    @Override
    public final void remove() {
        R1(1, z());
    }

    @Override
    public final void setVisible(boolean visible) {
        Parcel parcel = z();
        int ignored = k_2.a;
        // Visibility goes as an int, 1 for true, 0 for false.
        parcel.writeInt(visible ? 1 : 0);
        R1(15, parcel);
    }

    @Override
    public final boolean equalsRemote(GroundOverlayDelegate other) {
        Parcel parcel = z();
        k_2.c(parcel, other);
        Parcel reply = t(19, parcel);
        // Any nonzero reply counts as equal; recycled once read.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final int getZIndex() {
        Parcel parcel = t(20, z());
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }

}
