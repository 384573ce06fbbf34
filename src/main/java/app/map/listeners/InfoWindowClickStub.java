/*
 * Turns the map's info-window-click transaction into a call on the holder's listener, passing the
 * clicked Marker rebuilt from the binder in the parcel.
 */
package app.map.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.collections.MarkerManager;

import maps.api.InfoWindowClickHolder;
import maps.binder.BinderStub;

public abstract class InfoWindowClickStub extends BinderStub implements InfoWindowClickListener {
   public InfoWindowClickStub() {
      super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 1);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         // The next call casts the holder's listener to MarkerManager, so a listener of any other
         // type makes this transaction throw ClassCastException.
         zzah markerDelegate = zzag.zzb(data.readStrongBinder());
         ((MarkerManager)((InfoWindowClickHolder)this).listener).onInfoWindowClick(new Marker(markerDelegate));
         reply.writeNoException();
         return true;
      } else {
         return false;
      }
   }
}
