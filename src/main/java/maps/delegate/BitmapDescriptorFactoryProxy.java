package maps.delegate;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

import maps.delegate.k_2;
import t3.r0_2;

public final class BitmapDescriptorFactoryProxy extends c4.b_2 implements BitmapDescriptorFactoryDelegate {

    public BitmapDescriptorFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 3);
    }

    @Override
    public final z3.b_2 fromResource(int resourceId) {
        Parcel parcel = z();
        // The id is sent as given, with no check on this side.
        parcel.writeInt(resourceId);
        return r0_2.a(t(1, parcel));
    }

    @Override
    public final z3.b_2 defaultMarker() {
        return r0_2.a(t(4, z()));
    }

    @Override
    public final z3.b_2 fromHue(float hue) {
        Parcel parcel = z();
        // The hue is sent as a float as given; no range check happens here.
        parcel.writeFloat(hue);
        return r0_2.a(t(5, parcel));
    }

    @Override
    public final z3.b_2 fromBitmap(Bitmap bitmap) {
        Parcel parcel = z();
        k_2.b(parcel, bitmap);
        return r0_2.a(t(6, parcel));
    }

}
