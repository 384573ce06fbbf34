/*
 * Gives the app a GoogleMap when the remote side reports that the map is ready. The map's delegate
 * is built from the binder found in the parcel. A local object is used directly, and a remote
 * binder is wrapped in a proxy.
 */
package app.map.listeners;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;

import maps.api.MapReadyHolder;
import maps.binder.BinderStub;

public abstract class MapReadyStub extends BinderStub implements MapReadyListener {
   public MapReadyStub() {
      super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 1);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         IBinder iBinder = data.readStrongBinder();
         IGoogleMapDelegate googleMapDelegate;
         // A null binder gives a null delegate, and that null delegate is still wrapped in a
         // GoogleMap.
         if (iBinder == null) {
            googleMapDelegate = null;
         } else {
            // When the binder lives in this process, queryLocalInterface returns the delegate
            // itself. Otherwise GoogleMapProxy.create wraps the binder so that calls travel as
            // transactions.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            if (queryLocalInterface instanceof IGoogleMapDelegate) {
               googleMapDelegate = (IGoogleMapDelegate)queryLocalInterface;
            } else {
               googleMapDelegate = GoogleMapProxy.create(iBinder);
            }
         }

         ((MapReadyHolder)this).callback.onMapReady(new GoogleMap(googleMapDelegate));
         reply.writeNoException();
         return true;
      } else {
         return false;
      }
   }
}
