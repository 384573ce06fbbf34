/*
 * Forwards a map fragment's lifecycle and setup calls to a remote delegate over Binder. Each
 * method gets a parcel from obtainData, writes its arguments with ParcelUtils and sends it under
 * its own fixed code, such as 3 for create, 5 for start, 15 for resume and 7 for destroy. Most
 * calls go through transactAndRecycle and read nothing back. onSaveInstanceState and onCreateView
 * use transactForReply because they need a result. Each parcel's argument order must match the
 * order the delegate reads.
 */
package app.map.listeners;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

import maps.delegate.ParcelUtils;
import maps.proxy.DelegateProxy;
import maps.wrapper.ObjectWrapperUtils;

public final class MapFragmentProxy extends DelegateProxy implements MapFragmentDelegate {
   public MapFragmentProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.maps.internal.IMapFragmentDelegate", 3);
   }

   @Override
   public final void onSaveInstanceState(Bundle bundle) {
      Parcel data = this.obtainData();
      ParcelUtils.writeParcelable(data, bundle);
      Parcel parcel = this.transactForReply(10, data);
      // A nonzero leading int shows that the delegate sent state back, and only then is that state
      // read into the caller's own bundle. With 0 the bundle is left as it was.
      if (parcel.readInt() != 0) {
         bundle.readFromParcel(parcel);
      }
      parcel.recycle();
   }

   @Override
   public final void onResume() {
      this.transactAndRecycle(15, this.obtainData());
   }

   @Override
   public final void onPause() {
      this.transactAndRecycle(8, this.obtainData());
   }

   @Override
   public final void onStart() {
      this.transactAndRecycle(5, this.obtainData());
   }

   @Override
   public final void onCreate(Bundle bundle) {
      Parcel data = this.obtainData();
      ParcelUtils.writeParcelable(data, bundle);
      this.transactAndRecycle(3, data);
   }

   @Override
   public final void onInflate(IObjectWrapper iObjectWrapper, GoogleMapOptions googleMapOptions, Bundle bundle) {
      Parcel parcel = this.obtainData();
      ParcelUtils.writeStrongInterface(parcel, iObjectWrapper);
      ParcelUtils.writeParcelable(parcel, googleMapOptions);
      ParcelUtils.writeParcelable(parcel, bundle);
      // The wrapper, options and bundle go in this fixed order, and changing it would break how
      // the delegate reads them.
      this.transactAndRecycle(2, parcel);
   }

   @Override
   public final void getMapAsync(MapReadyListener mapReadyListener) {
      Parcel data = this.obtainData();
      ParcelUtils.writeStrongInterface(data, mapReadyListener);
      // The listener is sent as a binder so that the delegate can call it back when the map is
      // ready.
      this.transactAndRecycle(12, data);
   }

   @Override
   public final void onExitAmbient() {
      this.transactAndRecycle(16, this.obtainData());
   }

   @Override
   public final void onStop() {
      this.transactAndRecycle(6, this.obtainData());
   }

   @Override
   public final void onDestroy() {
      this.transactAndRecycle(7, this.obtainData());
   }

   @Override
   public final void onLowMemory() {
      this.transactAndRecycle(9, this.obtainData());
   }

   @Override
   public final IObjectWrapper onCreateView(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2, Bundle bundle) {
      Parcel data = this.obtainData();
      ParcelUtils.writeStrongInterface(data, iObjectWrapper);
      ParcelUtils.writeStrongInterface(data, iObjectWrapper2);
      ParcelUtils.writeParcelable(data, bundle);
      // The reply goes to ObjectWrapperUtils.readFromReply, which yields the wrapped view returned
      // to the fragment.
      return ObjectWrapperUtils.readFromReply(this.transactForReply(4, data));
   }
}
