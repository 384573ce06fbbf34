/*
 * Keeps the map's overlay widgets in step with the camera. onCameraMove rewrites the coordinate
 * lines, the distance and bearing from the last fix, the optional red line, the compass and
 * crosshair rotation and the scale bar. onCameraIdle decides whether follow mode survives a pan
 * and then re-centres the camera. Both methods read the static MapFragment.lastLocation and
 * SettingsFragment.prefs and share the fragment's distance line. Both also treat the my-location
 * button's tag as the current mode, which onCameraIdle may switch to the off state. Every lookup
 * dereferences fragment.getView(), so the callbacks must only fire while the fragment has a view.
 */
package app.map;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.skyfishjy.library.RippleBackground;
import com.drabelor.App;
import com.drabelor.hawkmappro.R;

import app.compass.Compass;
import app.location.CameraUtils;
import app.vellevo.GeoFormatter;
import app.vellevo.SettingsFragment;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements both the camera move and idle callbacks and keeps no state of its own, only the map
 * and fragment that it reads and writes.
 */
public final class CameraListener implements GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {
    public final GoogleMap map;
    public final MapFragment fragment;

    /**
     * Stores both references as given; neither is checked.
     */
    public CameraListener(GoogleMap map, MapFragment fragment) {
        this.map = map;
        this.fragment = fragment;
    }

    /**
     * Same as the other constructor with the arguments in swapped order.
     */
    public CameraListener(MapFragment fragment, GoogleMap map) {
        this.fragment = fragment;
        this.map = map;
    }

    /**
     * Runs on every camera move. It refreshes the coordinate text, the distance and bearing to the
     * last fix, the red line, the compass rotation and the scale bar.
     */
    @Override
    public void onCameraMove() {
        // The target is read once for both coordinate lines; the distance step below reads the
        // camera position again.
        LatLng target = map.getCameraPosition().target;
        View view = fragment.getView();
        TextView tvMgrs = (TextView) (view == null ? null : view.findViewById(R.id.tvMgrs));
        GeoFormatter.Companion formatter = GeoFormatter.Companion;
        // The primary coordinate line is always shown; only the secondary line below can be
        // hidden.
        tvMgrs.setText(GeoFormatter.Companion.formatCoordinateDefault(formatter, target, null, 2));
        SharedPreferences prefs = SettingsFragment.prefs;
        // With no preferences, the secondary format passed is null. An empty result hides the
        // second coordinate line.
        String mgrs2 = formatter.formatCoordinate(target, prefs == null ? null : prefs.getString("secondaryCoordinateFormat", "none"));
        if (Intrinsics.areEqual(mgrs2, "")) {
            View view3 = fragment.getView();
            ((TextView)(view3==null ? null : view3.findViewById(R.id.tvMgrs2))).setVisibility(View.GONE);
        } else {
            View view5 = fragment.getView();
            ((TextView)(view5==null ? null : view5.findViewById(R.id.tvMgrs2))).setVisibility(View.VISIBLE);
            View view6 = fragment.getView();
            ((TextView)(view6==null ? null : view6.findViewById(R.id.tvMgrs2))).setText(mgrs2);
        }
        // Without a fix, the distance text and any red line are left as they were, not cleared.
        Location location = MapFragment.lastLocation;
        if (location != null) {
            LatLng latLng2 = new LatLng(location.getLatitude(), location.getLongitude());
            // Distance and bearing are measured from the fix toward the camera target.
            LatLng latLng = new LatLng(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
            // Great-circle distance in metres
            double latLngDistance = SphericalUtil.computeDistanceBetween(latLng2, latLng);
            // Bearing is only computed beyond 1 m, because it is undefined when the two points
            // coincide. Closer than that, 0 is shown.
            double bearing = latLngDistance > 1.0 ? SphericalUtil.computeHeading(latLng2, latLng) : 0.0;
            // The text joins the formatted distance, two spaces, the angle sign, and then the
            // bearing in the chosen units followed by a degree sign.
            View view3 = fragment.getView();
            ((TextView)(view3==null ? null : view3.findViewById(R.id.tvDistance))).setText(formatter.formatDistance(latLngDistance) + "  ∢" + formatter.toBearingUnits(bearing) + "°");
            SharedPreferences redlinePrefs = SettingsFragment.prefs;
            Boolean redline;
            if (redlinePrefs == null) {
                redline = null;
            } else {
                // The red line stays off unless the setting is stored as true.
                redline = redlinePrefs.getBoolean("redline", false);
            }
            if (redline) {
                Polyline distanceLine = fragment.getDistanceLine();
                // The line is created once and afterwards only has its points moved. Turning
                // the setting off removes it and clears the field, so it is rebuilt next time.
                if (distanceLine == null) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.addAll(CollectionsKt.arrayListOf(new LatLng[]{latLng2, latLng}));
                    // The width is half the screen density.
                    polylineOptions.color(Color.RED);
                    polylineOptions.width(App.density / 2);
                    fragment.setDistanceLine(map.addPolyline(polylineOptions));
                } else {
                    // Both ends move on each camera step: one follows lastLocation and the other
                    // follows the camera target.
                    distanceLine.setPoints(CollectionsKt.arrayListOf(new LatLng[]{latLng2, latLng}));
                }
            } else {
                Polyline distanceLine = fragment.getDistanceLine();
                if (distanceLine != null) {
                    // Removing the line from the map and then nulling the field keeps the fragment
                    // from holding a line that is no longer drawn.
                    distanceLine.remove();
                }
                fragment.setDistanceLine(null);
            }
        }

        // The compass counter-rotates by the camera bearing so it keeps pointing north: a
        // bearing of 30 gives 330.
        float compassDegree = 360 - map.getCameraPosition().bearing;
        View buttonRoot = fragment.getView();
        View compassRoot;
        View compassView;
        // In rotate mode only the compass image turns. The crosshair and arrow are rotated
        // only in the other modes.
        if (Intrinsics.areEqual(((ImageButton)(buttonRoot==null ? null : buttonRoot.findViewById(R.id.btnMyLocation))).getTag(), fragment.getRotateState())) {
            // In rotate mode, the crosshair and arrow keep whatever rotation they last had.
            compassRoot = fragment.getView();
            if (compassRoot != null) {
                compassView = compassRoot.findViewById(R.id.imgCompass);
            } else {
                compassView = null;
            }
        } else {
            View crosshairRoot = fragment.getView();
            ((ImageView)(crosshairRoot==null ? null : crosshairRoot.findViewById(R.id.imgCrosshair))).setRotation(compassDegree);
            View arrowRoot = fragment.getView();
            ((ImageView)(arrowRoot==null ? null : arrowRoot.findViewById(R.id.imgCompassArrow))).setRotation(compassDegree);
            compassRoot = fragment.getView();
            if (compassRoot != null) {
                compassView = compassRoot.findViewById(R.id.imgCompass);
            } else {
                compassView = null;
            }
        }
        ((ImageView) compassView).setRotation(compassDegree);

        // While the map-scale setting is off, the scale bar is left untouched.
        Boolean showScale = SettingsFragment.Companion.getMapScale();
        if (showScale) {
            View scaleRoot = fragment.getView();
            MapScaleView scaleView = (MapScaleView) (scaleRoot != null ? scaleRoot.findViewById(R.id.scaleView) : null);
            float zoom = map.getCameraPosition().zoom;
            double latitude = map.getCameraPosition().target.latitude;
            // Zoom and latitude are both given, because ground distance per pixel depends on each
            // of them.
            scaleView.update(zoom, latitude);
        }
    }

    /**
     * When the camera stops, this drops follow mode if the user panned away. It then re-centres on the
     * last location according to the button's mode.
     */
    @Override
    public void onCameraIdle() {
        // Without a fix, nothing happens: follow mode is neither cancelled nor applied.
        Location lastLocation = MapFragment.lastLocation;
        if (lastLocation != null) {
            // Faster than 51 km/h with an accurate fix
            boolean isFast = false;
            // Speed is in m/s, so ×3.6 gives km/h. For example, 15 m/s is 54 km/h, which counts
            // as fast.
            if (lastLocation.hasSpeed() && lastLocation.hasAccuracy() && lastLocation.getSpeed() * 3.6 > 51.0 && lastLocation.getAccuracy() < 10.0F) {
                // Missing speed or accuracy leaves isFast false. A fix at 15 m/s with 12 m
                // accuracy is also not fast, because accuracy must be under 10.
                isFast = true;
            }
            View view = fragment.getView();
            // The drift test runs only when the button is in a non-off mode, and the tag is
            // compared by its string form.
            if (!Intrinsics.areEqual(((ImageButton) (view == null ? null : view.findViewById(R.id.btnMyLocation))).getTag().toString(), fragment.getOffState())) {
                // Panning while moving fast never cancels follow mode.
                if (!isFast) {
                    // The visible bounds give a distance that grows as the map zooms out, so the
                    // target may drift further before following stops.
                    LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
                    // The threshold is 30% of the distance from the visible north-east corner to
                    // the fix. With the corner 1000 away, the target must drift more than 300 to
                    // cancel following.
                    LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    // Stop following once the location drifts far enough from the camera target
                    if (SphericalUtil.computeDistanceBetween(latLngBounds.northeast, latLng) / 10 * 3 < SphericalUtil.computeDistanceBetween(map.getCameraPosition().target, latLng)) {
                        // Cancelling follow mode resets the button icon, stops the ripple and sets
                        // the tag to the off state. It then asks the compass to reset the rotation
                        // of the crosshair container.
                        View view2 = fragment.getView();
                        ((ImageButton) (view2 == null ? null : view2.findViewById(R.id.btnMyLocation))).setImageResource(R.drawable.ic_my_location_black_24dp);
                        View view3 = fragment.getView();
                        ((RippleBackground) (view3 == null ? null : view3.findViewById(R.id.rippleMyLocation))).stopRippleAnimation();
                        View view4 = fragment.getView();
                        ((ImageButton) (view4 == null ? null : view4.findViewById(R.id.btnMyLocation))).setTag(fragment.getOffState());
                        Compass compass = fragment.getCompass();
                        View[] viewArr = {fragment.getView() != null ? fragment.getView().findViewById(R.id.rlCrosshair) : null};
                        compass.resetRotation(viewArr);
                    }
                }
            }
            // The tag is read again after the possible reset above, so a follow mode just
            // cancelled does not pull the camera back.
            View view5 = fragment.getView();
            String tag = ((ImageButton) (view5 == null ? null : view5.findViewById(R.id.btnMyLocation))).getTag().toString();
            if (Intrinsics.areEqual(tag, fragment.getOnState())) {
                // In follow mode, the camera returns to the fix with 0 passed in the slot where
                // rotate mode passes the bearing.
                CameraUtils.CameraUtilsCompanion.moveToCurrent(CameraUtils.Companion, 0.0F, 0.0F, 3);
            } else if (Intrinsics.areEqual(tag, fragment.getRotateState())) {
                // While moving fast, the GPS bearing orients the map. Otherwise the compass does,
                // as 360 minus azimuth; an azimuth of 90 gives 270.
                CameraUtils.CameraUtilsCompanion.moveToCurrent(CameraUtils.Companion, 0.0F, isFast ? lastLocation.getBearing() : 360 - fragment.getCompass().azimuth, 1);
            }
        }
    }
}
