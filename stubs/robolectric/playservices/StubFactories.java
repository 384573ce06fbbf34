/*
 * Gives CameraUpdateFactory and BitmapDescriptorFactory delegates that work without the Google
 * Play services app; install has to run before the app builds a CameraUpdate or BitmapDescriptor.
 */
package playservices;

import android.graphics.Bitmap;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PinConfig;

/**
 * Stand-ins for what MapsInitializer gets from the Google Play services app: the delegates behind
 * CameraUpdateFactory (each CameraUpdate becomes a StubGoogleMap.CameraChange) and
 * BitmapDescriptorFactory (obfuscated zzi; each BitmapDescriptor keeps what it was made from).
 */
public final class StubFactories {
    private StubFactories() {}

    /** Hands both factories their stand-in delegates. */
    public static void install() {
        CameraUpdateFactory.zza(new Camera());
        BitmapDescriptorFactory.zza(new Bitmaps());
    }

    static IObjectWrapper to(StubGoogleMap.CameraChange change) {
        return StubGoogleMap.wrap(change);
    }

    static final class Camera implements ICameraUpdateFactoryDelegate {
        @Override public IObjectWrapper newCameraPosition(CameraPosition p) { return to((m, c) -> p); }
        @Override public IObjectWrapper newLatLng(LatLng p) { return to((m, c) -> new CameraPosition(p, c.zoom, c.tilt, c.bearing)); }
        @Override public IObjectWrapper newLatLngZoom(LatLng p, float zoom) { return to((m, c) -> new CameraPosition(p, zoom, c.tilt, c.bearing)); }
        @Override public IObjectWrapper newLatLngBounds(LatLngBounds b, int pad) { return to((m, c) -> m.fit(b, m.width(), m.height(), pad)); }
        @Override public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds b, int w, int h, int pad) { return to((m, c) -> m.fit(b, w, h, pad)); }
        @Override public IObjectWrapper zoomIn() { return zoomBy(1); }
        @Override public IObjectWrapper zoomOut() { return zoomBy(-1); }
        @Override public IObjectWrapper zoomTo(float zoom) { return to((m, c) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing)); }
        @Override public IObjectWrapper zoomBy(float by) { return to((m, c) -> new CameraPosition(c.target, c.zoom + by, c.tilt, c.bearing)); }
        /**
         * The focus point x, y is ignored, so this zooms about the camera target, unlike the real
         * map, which keeps the map under that screen point fixed.
         */
        @Override public IObjectWrapper zoomByWithFocus(float by, int x, int y) { return zoomBy(by); }

        @Override
        public IObjectWrapper scrollBy(float x, float y) {
            return to((m, c) -> {
                double[] o = m.centre();
                return new CameraPosition(m.fromScreen(o[0] + x, o[1] + y), c.zoom, c.tilt, c.bearing);
            });
        }

        @Override public IBinder asBinder() { return null; }
    }

    static final class Bitmaps implements zzi {
        @Override public IObjectWrapper zzd() { return ObjectWrapper.wrap("default"); }
        @Override public IObjectWrapper zze(float hue) { return ObjectWrapper.wrap("default hue " + hue); }
        @Override public IObjectWrapper zzf(String asset) { return ObjectWrapper.wrap("asset " + asset); }
        @Override public IObjectWrapper zzg(Bitmap bitmap) { return ObjectWrapper.wrap(bitmap); }
        @Override public IObjectWrapper zzh(String file) { return ObjectWrapper.wrap("file " + file); }
        @Override public IObjectWrapper zzi(String path) { return ObjectWrapper.wrap("path " + path); }
        @Override public IObjectWrapper zzj(PinConfig pin) { return ObjectWrapper.wrap(pin); }
        @Override public IObjectWrapper zzk(int resource) { return ObjectWrapper.wrap("resource " + resource); }
        @Override public IBinder asBinder() { return null; }
    }
}
