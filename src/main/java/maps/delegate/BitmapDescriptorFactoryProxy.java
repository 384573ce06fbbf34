/*
 * Forwards bitmap-descriptor factory calls to a remote object over a binder: each method writes
 * its arguments into a request parcel, sends it under its own transaction code and passes the
 * reply to ObjectWrapperUtils.readFromReply, which produces the returned IObjectWrapper.
 */
package maps.delegate;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

import maps.proxy.DelegateProxy;
import maps.wrapper.ObjectWrapperUtils;

public final class BitmapDescriptorFactoryProxy extends DelegateProxy implements BitmapDescriptorFactoryDelegate {

    public BitmapDescriptorFactoryProxy(IBinder binder) {
        // The descriptor string must be the one the remote binder expects for this interface.
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 3);
    }

    @Override
    public final IObjectWrapper fromResource(int resourceId) {
        Parcel parcel = obtainData();
        parcel.writeInt(resourceId);
        // The reply parcel goes to readFromReply and is not recycled here.
        return ObjectWrapperUtils.readFromReply(transactForReply(1, parcel));
    }

    @Override
    public final IObjectWrapper defaultMarker() {
        return ObjectWrapperUtils.readFromReply(transactForReply(4, obtainData()));
    }

    @Override
    public final IObjectWrapper fromHue(float hue) {
        Parcel parcel = obtainData();
        parcel.writeFloat(hue);
        return ObjectWrapperUtils.readFromReply(transactForReply(5, parcel));
    }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) {
        Parcel parcel = obtainData();
        // The bitmap is written through ParcelUtils.writeParcelable rather than as a raw value,
        // and codes 1, 4, 5 and 6 must match the remote numbering.
        ParcelUtils.writeParcelable(parcel, bitmap);
        return ObjectWrapperUtils.readFromReply(transactForReply(6, parcel));
    }

}
