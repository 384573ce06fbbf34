/*
 * Passes a map tap to the holder's listener with the LatLng that ParcelUtils reads from the parcel
 * through LatLng.CREATOR.
 */
package app.map.listeners;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import maps.api.MapClickHolder;
import maps.binder.BinderStub;
import maps.delegate.ParcelUtils;

public abstract class MapClickStub extends BinderStub implements MapClickListener {
   public MapClickStub() {
      super("com.google.android.gms.maps.internal.IOnMapClickListener", 1);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         // The tap position is the only value read from the parcel.
         LatLng latLng = ParcelUtils.readParcelable(data, LatLng.CREATOR);
         ((MapClickHolder)this).listener.onMapClick(latLng);
         // The reply carries only the no-exception header, because the click returns no result.
         reply.writeNoException();
         return true;
      } else {
         return false;
      }
   }
}
