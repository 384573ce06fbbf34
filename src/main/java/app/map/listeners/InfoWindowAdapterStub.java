/*
 * Answers the map's info-window requests for one marker, which is rebuilt from the binder in the
 * parcel. Code 1 asks the adapter for a whole window and code 2 for its contents only. Either View
 * is wrapped with ObjectWrapper and written into the reply after the no-exception header, and any
 * other code returns false.
 */
package app.map.listeners;

import android.os.Parcel;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.model.Marker;

import maps.api.InfoWindowAdapterHolder;
import maps.binder.BinderStub;
import maps.delegate.ParcelUtils;

public abstract class InfoWindowAdapterStub extends BinderStub implements InfoWindowAdapter {
   public InfoWindowAdapterStub() {
      super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 1);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      IObjectWrapper objectWrapper;
      if (code != 1) {
         // Codes other than 1 and 2 are turned away before anything is read from data.
         if (code != 2) {
            return false;
         }
         zzah markerDelegate = zzag.zzb(data.readStrongBinder());
         View view = ((InfoWindowAdapterHolder)this).adapter.getInfoContents(new Marker(markerDelegate));
         objectWrapper = ObjectWrapper.wrap(view);
      } else {
         zzah markerDelegate = zzag.zzb(data.readStrongBinder());
         View view = ((InfoWindowAdapterHolder)this).adapter.getInfoWindow(new Marker(markerDelegate));
         objectWrapper = ObjectWrapper.wrap(view);
      }
      // The status header goes first because the caller reads it before the wrapped view.
      reply.writeNoException();
      ParcelUtils.writeStrongInterface(reply, objectWrapper);
      return true;
   }
}
