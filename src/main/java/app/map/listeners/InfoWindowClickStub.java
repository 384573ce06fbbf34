package app.map.listeners;

import android.os.Parcel;

import maps.api.InfoWindowClickHolder;
import maps.binder.BinderStub;
import maps.delegate.MarkerDelegate;
import maps.delegate.MarkerStub;
import maps.shapes.Marker;
import markers.MarkerManager;

/**
 * Binder endpoint for info-window clicks. The descriptor string must equal the interface name the
 * remote map side uses.
 */
public abstract class InfoWindowClickStub extends BinderStub implements InfoWindowClickListener {
   public InfoWindowClickStub() {
      super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 1);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         // This only works when the subclass is an InfoWindowClickHolder whose listener is a
         // MarkerManager. Any other type makes the casts throw ClassCastException.
         MarkerDelegate markerDelegate = MarkerStub.asInterface(data.readStrongBinder());
         ((MarkerManager)((InfoWindowClickHolder)this).listener).markerCollections.get(new Marker(markerDelegate));
         reply.writeNoException();
         return true;
      } else {
         // Other codes return false and are left unhandled.
         return false;
      }
   }
}
