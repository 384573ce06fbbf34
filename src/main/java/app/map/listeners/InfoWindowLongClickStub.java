/*
 * Turns the map's info-window long-click transaction into a call on the holder's listener, passing
 * a Marker rebuilt from the binder in the parcel.
 */
package app.map.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.collections.MarkerManager;

import maps.api.InfoWindowLongClickHolder;
import maps.binder.BinderStub;

public abstract class InfoWindowLongClickStub extends BinderStub implements InfoWindowLongClickListener {
   public InfoWindowLongClickStub() {
      super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener", 1);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         // The listener is cast to MarkerManager in the next call, so a listener of another type
         // makes this transaction throw ClassCastException.
         zzah markerDelegate = zzag.zzb(data.readStrongBinder());
         ((MarkerManager)((InfoWindowLongClickHolder)this).listener).onInfoWindowLongClick(new Marker(markerDelegate));
         reply.writeNoException();
         return true;
      } else {
         return false;
      }
   }
}
