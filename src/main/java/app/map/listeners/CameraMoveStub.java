package app.map.listeners;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.drabelor.App;
import com.drabelor.hawkmappro.R;

import app.vellevo.GeoFormatter;
import app.vellevo.SettingsFragment;
import app.map.MapBinder;
import app.map.MapFragment;
import kotlin.collections.CollectionsKt;
import app.geo.CoordinateUtils;
import kotlin.jvm.internal.Intrinsics;
import maps.api.CameraMoveHolder;
import maps.binder.BinderStub;
import scale.ScaleModel;

/**
 * Runs on every camera move. It refreshes the coordinate text, the distance and bearing to the
 * last fix, the red line, the compass rotation and the scale bar.
 */
public abstract class CameraMoveStub extends BinderStub implements CameraMoveListener {
    public CameraMoveStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            MapBinder binder = (MapBinder) ((CameraMoveHolder) this).listener;
            GoogleMap map = binder.map;
            MapFragment fragment = binder.fragment;
            GoogleMap googleMap = MapFragment.googleMap;
            LatLng target = map.getCameraPosition().target;
            View view = fragment.rootView;
            TextView tvMgrs = (TextView) (view == null ? null : view.findViewById(R.id.tvMgrs));
            GeoFormatter.Companion formatter = GeoFormatter.companion;
            tvMgrs.setText(GeoFormatter.Companion.formatCoordinate$default(formatter, target, null, 2));
            SettingsFragment settings = SettingsFragment.instance;
            SharedPreferences prefs = SettingsFragment.prefs;
            // With no preferences, the secondary format passed is null. An empty result hides the
            // second coordinate line (8 is GONE, 0 is VISIBLE).
            String mgrs2 = formatter.formatCoordinate(target, prefs == null ? null : prefs.getString("secondaryCoordinateFormat", "none"));
            if (Intrinsics.areEqual(mgrs2, "")) {
                View view3 = fragment.rootView;
                ((TextView)(view3==null ? null : view3.findViewById(R.id.tvMgrs2))).setVisibility(8);
            } else {
                View view5 = fragment.rootView;
                ((TextView)(view5==null ? null : view5.findViewById(R.id.tvMgrs2))).setVisibility(0);
                View view6 = fragment.rootView;
                ((TextView)(view6==null ? null : view6.findViewById(R.id.tvMgrs2))).setText(mgrs2);
            }
            Location location = MapFragment.lastLocation;
            if (location != null) {
                LatLng latLng2 = new LatLng(location.getLatitude(), location.getLongitude());
                // The angle is in radians, so multiplying by 6,371,009 m gives the arc length:
                // 0.001 rad is about 6371 m.
                LatLng latLng = new LatLng(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
                // Angle times the mean Earth radius in metres
                double latLngDistance = CoordinateUtils.angleBetween(latLng2, latLng) * 6.371009E06;
                // Bearing is only computed beyond 1 m, because it is undefined when the two points
                // coincide. Closer than that, 0 is shown.
                double bearing = latLngDistance > 1.0 ? CoordinateUtils.bearing(latLng2, latLng) : 0.0;
                View view3 = fragment.rootView;
                ((TextView)(view3==null ? null : view3.findViewById(R.id.tvDistance))).setText(formatter.formatDistance(latLngDistance) + "  ∢" + formatter.toBearingUnits(bearing) + "°");
                SharedPreferences redlinePrefs = SettingsFragment.prefs;
                Boolean redline;
                if (redlinePrefs == null) {
                    redline = null;
                } else {
                    redline = redlinePrefs.getBoolean("redline", false);
                }
                if (redline) {
                    Polyline distanceLine = fragment.distanceLine;
                    // The line is created once and afterwards only has its points moved. Turning
                    // the setting off removes it and clears the field, so it is rebuilt next time.
                    if (distanceLine == null) {
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.addAll(CollectionsKt.arrayListOf(new LatLng[]{latLng2, latLng}));
                        // -65536 is 0xFFFF0000, opaque red in ARGB. The width is half the screen
                        // density.
                        polylineOptions.color(-65536);
                        polylineOptions.width(App.density / 2);
                        fragment.distanceLine = map.addPolyline(polylineOptions);
                    } else {
                        distanceLine.setPoints(CollectionsKt.arrayListOf(new LatLng[]{latLng2, latLng}));
                    }
                } else {
                    Polyline distanceLine = fragment.distanceLine;
                    if (distanceLine != null) {
                        distanceLine.remove();
                    }
                    fragment.distanceLine = null;
                }
            }

            // The compass counter-rotates by the camera bearing so it keeps pointing north: a
            // bearing of 30 gives 330.
            float compassDegree = 360 - map.getCameraPosition().bearing;
            View buttonRoot = fragment.rootView;
            View compassRoot;
            View compassView;
            // In rotate mode only the compass image turns. The crosshair and arrow are rotated
            // only in the other modes.
            if (Intrinsics.areEqual(((ImageButton)(buttonRoot==null ? null : buttonRoot.findViewById(R.id.btnMyLocation))).getTag(), fragment.rotateState)) {
                compassRoot = fragment.rootView;
                if (compassRoot != null) {
                    compassView = compassRoot.findViewById(R.id.imgCompass);
                } else {
                    compassView = null;
                }
            } else {
                View crosshairRoot = fragment.rootView;
                ((ImageView)(crosshairRoot==null ? null : crosshairRoot.findViewById(R.id.imgCrosshair))).setRotation(compassDegree);
                View arrowRoot = fragment.rootView;
                ((ImageView)(arrowRoot==null ? null : arrowRoot.findViewById(R.id.imgCompassArrow))).setRotation(compassDegree);
                compassRoot = fragment.rootView;
                if (compassRoot != null) {
                    compassView = compassRoot.findViewById(R.id.imgCompass);
                } else {
                    compassView = null;
                }
            }
            ((ImageView) compassView).setRotation(compassDegree);

            Boolean showScale = SettingsFragment.showScaleBar();
            if (showScale) {
                View scaleRoot = fragment.rootView;
                MapScaleView scaleView = (MapScaleView) (scaleRoot != null ? scaleRoot.findViewById(R.id.scaleView) : null);
                float zoom = map.getCameraPosition().zoom;
                double latitude = map.getCameraPosition().target.latitude;
                // Zoom and latitude are both set before updateScales, because ground distance per
                // pixel depends on each of them.
                ScaleModel scaleModel = scaleView.mapScaleModel;
                scaleModel.zoom = zoom;
                scaleModel.latitude = latitude;
                scaleView.updateScales();
            }
            reply.writeNoException();
            return true;
        }

        return false;
    }
}
