package app.location;

import android.location.Location;
import android.os.RemoteException;

import app.geo.CoordinateUtils;
import app.map.MapFragment;

import camera.CameraChange;
import cameraupdate.CameraUpdates;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import maps.GoogleMap;
import remote.UncheckedRemoteException;
import support.Intrinsics;
import support.MathUtils;
import wrapper.WrappedObject;

import java.util.Iterator;
import java.util.List;

public final class CameraUtils {
    public static final CameraUtilsCompanion Companion = new CameraUtilsCompanion(null);

    public static final class CameraUtilsCompanion {

        /**
         * Animates the camera to fit the points as a side effect, then returns the center of their
         * bounds.
         */
        public final LatLng getBoundsCenter(List<LatLng> lll) {
            Intrinsics.checkNotNullParameter(lll, "lll");
            Iterator<LatLng> iterator = lll.iterator();
            double minLat = Double.POSITIVE_INFINITY;
            double maxLat = Double.NEGATIVE_INFINITY;
            // NaN marks that no longitude has been seen yet. minLon stays NaN only when the list
            // is empty.
            double minLon = Double.NaN;
            double maxLon = Double.NaN;

            while (iterator.hasNext()) {
                LatLng p = iterator.next();
                com.google.android.gms.common.internal.a_2.i(p, "point must not be null");
                minLat = Math.min(minLat, p.f);
                maxLat = Math.max(maxLat, p.f);
                double lon = p.g;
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
                maxLon = lon;
            }

            com.google.android.gms.common.internal.a_2.k(!Double.isNaN(minLon), "no included points");

            LatLngBounds bounds = new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));

            this.animateToBounds(bounds);

            return bounds.Q();
        }

        /**
         * Lists of fewer than 3 points use the bounds center. Longer lists return the point
         * halfway along the path.
         */
        public final LatLng getPolygonCenter(List<LatLng> lll) {
            List<LatLng> listLatLng = lll;
            if (lll.size() < 3) {
                return this.getBoundsCenter(lll);
            } else {
                // Called only for its camera animation; the returned center is not used.
                this.getBoundsCenter(lll);
                double perimeter = MathUtils.computeLength(listLatLng);
                double sum = 0.0D;
                int i = 0;

                for (Object item : listLatLng) {
                    int next = i + 1;
                    if (i < 0) {
                        CoordinateUtils.throwIndexOverflow();
                    }

                    LatLng ll2 = (LatLng) item;
                    if (i > 0) {
                        --i;
                        sum += MathUtils.computeDistance(listLatLng.get(i), ll2);
                        // Segments of 4 and 6 give a perimeter of 10. At sum 10 > 5, a = -5, so
                        // the result lies 5 back from ll2 toward ll1.
                        if (sum > perimeter / 2) {
                            double a = perimeter / 2 - sum;
                            LatLng ll1 = listLatLng.get(i);
                            return MathUtils.computeOffset(ll2, a, MathUtils.computeHeading(ll1, ll2));
                        }
                    }
                    i = next;
                }

                // Reached only if no point passes the halfway distance.
                return listLatLng.get(1);
            }
        }

        // Bit 1 of flags takes the current zoom, bit 2 the current bearing.
        public static void moveToCurrent(CameraUtilsCompanion companion, float zoom, float brg, int flags) {
            // Nothing moves when there is no last known location.
            float cameraZoom;
            GoogleMap map;
            if ((flags & 1) != 0) {
                map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);
                cameraZoom = map.getCameraPosition().g;
            } else {
                cameraZoom = zoom;
            }

            float bearing;
            if ((flags & 2) != 0) {
                map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);
                bearing = map.getCameraPosition().i;
            } else {
                bearing = brg;
            }

            Location location = MapFragment.lastLocation;
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);
                // The zoom is never set below the map's current zoom, so this move can only zoom
                // in or keep the current level.
                if (cameraZoom < map.getCameraPosition().g) {
                    map = MapFragment.googleMap;
                    Intrinsics.checkNotNull(map);
                    cameraZoom = map.getCameraPosition().g;
                }

                map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);

                // The third value is copied from the current camera position.
                CameraPosition cp = new CameraPosition(latLng, cameraZoom, map.getCameraPosition().h, bearing);

                map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);
                map.animateCamera(CameraUpdates.fromPosition(cp),
                        300,
                        new EmptyCameraCallback());

            }
        }

        /**
         * Runs after the 500 ms fit animation. It recenters on the bounds at the zoom the fit
         * produced and restores the bearing captured before the fit.
         */
        public static final class BoundsCameraCallback implements GoogleMap.AnimationCallback {
            public final LatLngBounds bounds;
            public final float bearing;

            @Override
            public void onFinish() {
                GoogleMap map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);

                LatLng latLng = bounds.Q();

                GoogleMap currentMap = MapFragment.googleMap;
                Intrinsics.checkNotNull(currentMap);

                float brt = bearing;

                CameraPosition cp = new CameraPosition(latLng, currentMap.getCameraPosition().g, 0.0F, brt);

                CameraChange update = CameraUpdates.fromPosition(cp);
                try {
                    com.google.android.gms.common.internal.a_2.i(update, "CameraUpdate must not be null.");
                    map.delegate.moveCamera((WrappedObject) update.wrapped);
                } catch (RemoteException e) {
                    throw new UncheckedRemoteException(e);
                }
            }

            /**
             * A cancelled fit keeps whatever bearing it reached.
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
         * Does nothing when no map is attached.
         */
        public final void animateToBounds(LatLngBounds bounds) {
            if (MapFragment.googleMap != null) {
                float currentBrg = MapFragment.googleMap.getCameraPosition().i;
                GoogleMap map = MapFragment.googleMap;
                Intrinsics.checkNotNull(map);

                LatLngBounds target = bounds;
                int padding = 100;
                CameraChange update;
                try {
                    update = new CameraChange(CameraUpdates.delegate().forBounds(target,
                            padding));
                } catch (RemoteException e) {
                    throw new UncheckedRemoteException(e);
                }

                map.animateCamera(update, 500, new BoundsCameraCallback(bounds, currentBrg));

            }

        }

        public CameraUtilsCompanion(CoordinateUtils marker) {
        }
    }
}
