/*
 * Moves the map camera held in MapFragment.googleMap and computes centers of point lists.
 * getBoundsCenter builds a bounding box that may wrap past 180 degrees of longitude and animates
 * the camera onto it, after which BoundsCameraCallback restores the earlier bearing.
 * getPolygonCenter runs that same animation, then walks the path to its halfway point.
 * moveToCurrent animates to MapFragment.lastLocation. Wherever the map is dereferenced through
 * checkNotNull, it must already be set.
 */
package app.location;

import android.location.Location;

import app.geo.CoordinateUtils;
import app.map.MapFragment;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class CameraUtils {
    /**
     * A single shared companion holds all the logic; the null argument only selects its
     * constructor.
     */
    public static final CameraUtilsCompanion Companion = new CameraUtilsCompanion(null);

    // Kotlin callers reach the companion's methods as statics of CameraUtils.
    public static LatLng getBoundsCenter(List<LatLng> lll) {
        return Companion.getBoundsCenter(lll);
    }

    public static LatLng getPolygonCenter(List<LatLng> lll) {
        return Companion.getPolygonCenter(lll);
    }

    // The camera keeps its bearing (flag 2).
    public static void moveToCurrent(float zoom) {
        // Bit 1 is clear, so the zoom argument is used; the 0 bearing is ignored.
        CameraUtilsCompanion.moveToCurrent(Companion, zoom, 0.0F, 2);
    }

    public static final class CameraUtilsCompanion {

        /**
         * Returns the center of the smallest box around the points and, as a side effect, animates
         * the camera to that box. Example: longitudes 170 then -170 give a box from 170 eastward
         * across 180 to -170, 20 degrees wide rather than 340.
         */
        public final LatLng getBoundsCenter(List<LatLng> lll) {
            Intrinsics.checkNotNullParameter(lll, "lll");
            Iterator<LatLng> iterator = lll.iterator();
            double minLat = Double.POSITIVE_INFINITY;
            double maxLat = Double.NEGATIVE_INFINITY;
            double minLon = Double.NaN;
            double maxLon = Double.NaN;

            while (iterator.hasNext()) {
                LatLng p = iterator.next();
                Preconditions.checkNotNull(p, "point must not be null");
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                double lon = p.longitude;
                if (Double.isNaN(minLon)) {
                    minLon = lon;
                } else {
                    // Longitudes already inside the range (which may wrap past 180) change nothing.
                    if (minLon <= maxLon ? minLon <= lon && lon <= maxLon : minLon <= lon || lon <= maxLon) {
                        continue;
                    }
                    // Otherwise the closer side of the range is extended.
                    if ((minLon - lon + 360.0D) % 360.0D < (lon - maxLon + 360.0D) % 360.0D) {
                        minLon = lon;
                        continue;
                    }
                }
                // This is also reached for the first point, so both ends start at the same
                // longitude.
                maxLon = lon;
            }

            // An empty list leaves minLon as NaN and throws IllegalStateException here.
            Preconditions.checkState(!Double.isNaN(minLon), "no included points");

            LatLngBounds bounds = new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));

            this.animateToBounds(bounds);

            return bounds.getCenter();
        }

        /**
         * Returns the point halfway along the open path through the points in list order, with no
         * closing segment. Lists with fewer than three points get the bounds center instead.
         */
        public final LatLng getPolygonCenter(List<LatLng> lll) {
            if (lll.size() < 3) {
                return this.getBoundsCenter(lll);
            } else {
                // Called only for its camera animation; the returned center is discarded.
                this.getBoundsCenter(lll);
                double perimeter = SphericalUtil.computeLength(lll);
                double sum = 0.0D;
                int i = 0;

                for (LatLng ll2 : lll) {
                    int next = i + 1;
                    if (i < 0) {
                        CoordinateUtils.throwIndexOverflow();
                    }

                    if (i > 0) {
                        // i now indexes the previous point; it is restored from next at the end of
                        // the pass.
                        --i;
                        sum += SphericalUtil.computeDistanceBetween(lll.get(i), ll2);
                        if (sum > perimeter / 2) {
                            // a is zero or negative, so the offset walks back from ll2 toward ll1
                            // by the overshoot. Example: segments of 4 km and 6 km give a half of
                            // 5; the sum reaches 10 at the third point, a = -5, and the result
                            // lands 1 km past the second point.
                            double a = perimeter / 2 - sum;
                            LatLng ll1 = lll.get(i);
                            return SphericalUtil.computeOffset(ll2, a, SphericalUtil.computeHeading(ll1, ll2));
                        }
                    }
                    i = next;
                }

                // Reached when no running sum exceeds half, for example when all points are
                // identical and both are 0.
                return lll.get(1);
            }
        }

        // Bit 1 of flags takes the current zoom, bit 2 the current bearing.
        public static void moveToCurrent(CameraUtilsCompanion companion, float zoom, float brg, int flags) {
            float cameraZoom;
            GoogleMap map;
            if ((flags & 1) != 0) {
                map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);
                cameraZoom = map.getCameraPosition().zoom;
            } else {
                cameraZoom = zoom;
            }

            float bearing;
            if ((flags & 2) != 0) {
                map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);
                bearing = map.getCameraPosition().bearing;
            } else {
                bearing = brg;
            }

            Location location = MapFragment.lastLocation;
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);
                // The requested zoom is raised to the current one, so asking for 15 while at 17
                // keeps 17.
                if (cameraZoom < map.getCameraPosition().zoom) {
                    map = MapFragment.googleMap;
                    Intrinsics.checkNotNull(map);
                    cameraZoom = map.getCameraPosition().zoom;
                }

                map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);

                CameraPosition cp = new CameraPosition(latLng, cameraZoom, map.getCameraPosition().tilt, bearing);

                map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cp),
                        300,
                        new EmptyCameraCallback());

            }
        }

        /**
         * The bounds update ends with a bearing of 0. onFinish therefore re-centers on the bounds,
         * keeps the zoom reached, sets tilt to 0 and restores the bearing captured beforehand.
         */
        public static final class BoundsCameraCallback implements GoogleMap.CancelableCallback {
            public final LatLngBounds bounds;
            public final float bearing;

            @Override
            public void onFinish() {
                GoogleMap map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);

                LatLng latLng = bounds.getCenter();

                GoogleMap currentMap = MapFragment.googleMap;
                Intrinsics.checkNotNull(currentMap);

                CameraPosition cp = new CameraPosition(latLng, currentMap.getCameraPosition().zoom, 0.0F, bearing);

                CameraUpdate update = CameraUpdateFactory.newCameraPosition(cp);
                map.moveCamera(update);
            }

            /**
             * A cancelled bounds animation leaves the camera where it stopped, and the bearing is
             * not restored.
             */
            @Override
            public void onCancel() {
            }

            public BoundsCameraCallback(LatLngBounds bounds, float brt) {
                this.bounds = bounds;
                this.bearing = brt;
            }
        }

        /**
         * Fits the bounds with 100 px padding over 500 ms, and skips silently while no map is set.
         */
        public final void animateToBounds(LatLngBounds bounds) {
            if (MapFragment.googleMap != null) {
                float currentBrg = MapFragment.googleMap.getCameraPosition().bearing;
                GoogleMap map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);

                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 100);

                map.animateCamera(update, 500, new BoundsCameraCallback(bounds, currentBrg));

            }

        }

        public CameraUtilsCompanion(DefaultConstructorMarker marker) {
        }
    }
}
