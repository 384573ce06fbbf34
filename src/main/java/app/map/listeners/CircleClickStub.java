/*
 * Receives the map's circle-click transaction over Binder and passes a Circle, built around the
 * delegate taken from the incoming parcel, to the listener that its CircleClickHolder carries.
 */
package app.map.listeners;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.maps.model.Circle;

import maps.api.CircleClickHolder;
import maps.binder.BinderStub;

public abstract class CircleClickStub extends BinderStub implements CircleClickListener {
   public CircleClickStub() {
      super("com.google.android.gms.maps.internal.IOnCircleClickListener", 1);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         // The clicked circle arrives as a strong binder, and zzk.zzb turns it into the delegate
         // that the new Circle wraps.
         zzl circleDelegate = zzk.zzb(data.readStrongBinder());
         ((CircleClickHolder)this).listener.onCircleClick(new Circle(circleDelegate));
         reply.writeNoException();
         return true;
      } else {
         // Any code other than 1 returns false without touching the reply.
         return false;
      }
   }
}
