package app.map.listeners;

import android.os.Parcel;
import android.view.View;

import maps.api.InfoWindowAdapterHolder;
import maps.binder.BinderStub;
import maps.delegate.MarkerDelegate;
import maps.delegate.MarkerStub;
import maps.delegate.ParcelUtils;
import maps.dynamic.ObjectWrapper;
import maps.shapes.Marker;

/**
 * Code 1 asks for the whole info window and code 2 only for its contents. Both reply with the
 * returned view wrapped for Binder.
 */
public abstract class InfoWindowAdapterStub extends BinderStub implements InfoWindowAdapter {
   public InfoWindowAdapterStub() {
      super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 1);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      ObjectWrapper objectWrapper;
      if (code != 1) {
         if (code != 2) {
            return false;
         }
         MarkerDelegate markerDelegate = MarkerStub.asInterface(data.readStrongBinder());
         View view = ((InfoWindowAdapterHolder)this).adapter.getInfoContents(new Marker(markerDelegate));
         objectWrapper = new ObjectWrapper<>(view);
      } else {
         MarkerDelegate markerDelegate = MarkerStub.asInterface(data.readStrongBinder());
         View view = ((InfoWindowAdapterHolder)this).adapter.getInfoWindow(new Marker(markerDelegate));
         objectWrapper = new ObjectWrapper<>(view);
      }
      // The reply order is fixed: the no-exception header first, then the wrapped view. The remote
      // side reads them in that order.
      reply.writeNoException();
      ParcelUtils.writeStrongInterface(reply, objectWrapper);
      return true;
   }
}
