package app.map.listeners;

import android.location.Location;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.skyfishjy.library.RippleBackground;
import com.drabelor.hawkmappro.R;

import app.compass.Compass;
import app.location.CameraUtils;
import app.map.MapBinder;
import app.map.MapFragment;
import app.geo.CoordinateUtils;
import kotlin.jvm.internal.Intrinsics;
import maps.api.CameraIdleHolderProxy;
import maps.binder.BinderStub;

/**
 * When the camera stops, this drops follow mode if the user panned away. It then re-centres on the
 * last location according to the button's mode.
 */
public abstract class CameraIdleStub extends BinderStub implements CameraIdleListener {
   public CameraIdleStub() {
      super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 1);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
      if (code == 1) {
         MapBinder binder = (MapBinder)((CameraIdleHolderProxy)this).listener;
         MapFragment fragment = binder.fragment;
         GoogleMap map = binder.map;
         GoogleMap googleMap = MapFragment.googleMap;
         Location lastLocation = MapFragment.lastLocation;
         if (lastLocation != null) {
             // Faster than 51 km/h with an accurate fix
             boolean isFast = false;
             // Speed is in m/s, so ×3.6 gives km/h. For example, 15 m/s is 54 km/h, which counts
             // as fast.
             if (lastLocation.hasSpeed() && lastLocation.hasAccuracy() && lastLocation.getSpeed() * 3.6 > 51.0 && lastLocation.getAccuracy() < 10.0F) {
                 isFast = true;
             }
             View view = fragment.rootView;
             if (!Intrinsics.areEqual(((ImageButton) (view == null ? null : view.findViewById(R.id.btnMyLocation))).getTag().toString(), fragment.offState)) {
                 // Panning while moving fast never cancels follow mode.
                 if (!isFast) {
                     LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
                     Location location = MapFragment.lastLocation;
                     double latitude = location.getLatitude();
                     Location location2 = MapFragment.lastLocation;
                     // The threshold is 30% of the distance from the visible north-east corner to
                     // the fix. With the corner 1000 away, the target must drift more than 300 to
                     // cancel following.
                     LatLng latLng = new LatLng(latitude, location2.getLongitude());
                     // Stop following once the location drifts far enough from the camera target
                     if (CoordinateUtils.latLngDis(latLngBounds.northeast, latLng) / 10 * 3 < CoordinateUtils.latLngDis(map.getCameraPosition().target, latLng)) {
                         View view2 = fragment.rootView;
                         ((ImageButton) (view2 == null ? null : view2.findViewById(R.id.btnMyLocation))).setImageResource(R.drawable.ic_my_location_black_24dp);
                         View view3 = fragment.rootView;
                         ((RippleBackground) (view3 == null ? null : view3.findViewById(R.id.rippleMyLocation))).stopRippleAnimation();
                         View view4 = fragment.rootView;
                         ((ImageButton) (view4 == null ? null : view4.findViewById(R.id.btnMyLocation))).setTag(fragment.offState);
                         Compass compass = fragment.getCompass();
                         View[] viewArr = {fragment.rootView != null ? fragment.rootView.findViewById(R.id.rlCrosshair) : null};
                         compass.resetRotation(viewArr);
                     }
                 }
             }
             // The tag is read again after the possible reset above, so a follow mode just
             // cancelled does not pull the camera back.
             View view5 = fragment.rootView;
             String tag = ((ImageButton) (view5 == null ? null : view5.findViewById(R.id.btnMyLocation))).getTag().toString();
             if (Intrinsics.areEqual(tag, fragment.onState)) {
                 CameraUtils.Companion.moveToCurrent$default(CameraUtils.Companion, 0.0F, 0.0F, 3);
             } else if (Intrinsics.areEqual(tag, fragment.rotateState)) {
                 // While moving fast, the GPS bearing orients the map. Otherwise the compass does,
                 // as 360 minus azimuth; an azimuth of 90 gives 270.
                 CameraUtils.Companion.moveToCurrent$default(CameraUtils.Companion, 0.0F, isFast ? lastLocation.getBearing() : 360 - fragment.getCompass().azimuth, 1);
             }
         }
         reply.writeNoException();
         return true;
      } else {
         return false;
      }
   }
}
