package app.map.listeners;

import android.os.Parcel;

import maps.api.InfoWindowLongClickHolder;
import maps.binder.BinderStub;
import maps.delegate.MarkerDelegate;
import maps.delegate.MarkerStub;
import maps.shapes.Marker;
import markers.MarkerManager;

public abstract class InfoWindowLongClickStub extends BinderStub implements InfoWindowLongClickListener {
   public InfoWindowLongClickStub() {
      super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener", 1);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         // This only works when the subclass is an InfoWindowLongClickHolder whose listener is a
         // MarkerManager. Otherwise the casts throw ClassCastException.
         MarkerDelegate markerDelegate = MarkerStub.asInterface(data.readStrongBinder());
         ((MarkerManager)((InfoWindowLongClickHolder)this).listener).markerCollections.get(new Marker(markerDelegate));
         reply.writeNoException();
         return true;
      } else {
         // Unrecognised codes return false and are left unhandled.
         return false;
      }
   }
}
