package app.map.listeners;

import android.os.Parcel;

import maps.api.CameraIdleHolder;
import maps.binder.BinderStub;

/**
 * Receiving side of IOnCameraIdleListener: the map's report that the camera stopped goes to the
 * GoogleMap.OnCameraIdleListener its holder carries.
 */
public abstract class CameraIdleStub extends BinderStub implements CameraIdleListener {
   public CameraIdleStub() {
      super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 1);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         // The app's work when the camera stops is CameraListener.onCameraIdle.
         ((CameraIdleHolder)this).listener.onCameraIdle();
         reply.writeNoException();
         return true;
      } else {
         return false;
      }
   }
}
