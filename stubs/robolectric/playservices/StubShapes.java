/*
 * Each shape keeps what the app sets on it as plain fields, and its setters only store values.
 * Removing a shape only takes it out of the StubGoogleMap's list for its kind. Equality is
 * identity, and the hash is the identity hash code.
 */
package playservices;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.internal.maps.zzau;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-ins for the shapes of the Play services map renderer: the delegates behind Polyline, Polygon,
 * Circle and TileOverlay (obfuscated zzap, zzam, zzl and zzau in play-services-maps 19.0.0). Each keeps
 * what the app sets on it.
 */
public final class StubShapes {
    private StubShapes() {}

    static Object unwrap(IObjectWrapper w) {
        return w == null ? null : ObjectWrapper.unwrap(w);
    }

    /** A polyline. */
    public static final class StubPolyline implements zzap {
        final StubGoogleMap map;
        public final String id;
        public List<LatLng> points;
        public int color, jointType;
        public float width, zIndex;
        /**
         * The geodesic flag is only stored. StubMapView joins the points with straight screen
         * lines, where the real map follows great-circle arcs.
         */
        public boolean clickable, geodesic, visible;
        public IObjectWrapper tag;
        /**
         * The pattern, spans, caps and joint type are stored but never drawn. StubMapView strokes
         * every polyline as a plain solid line.
         */
        public List pattern, spans;
        public Cap startCap, endCap;

        StubPolyline(StubGoogleMap map, String id, PolylineOptions o) {
            this.map = map;
            this.id = id;
            points = new ArrayList<>(o.getPoints());
            color = o.getColor();
            width = o.getWidth();
            zIndex = o.getZIndex();
            clickable = o.isClickable();
            geodesic = o.isGeodesic();
            visible = o.isVisible();
            jointType = o.getJointType();
            pattern = o.getPattern();
            startCap = o.getStartCap();
            endCap = o.getEndCap();
        }

        public Object tag() { return unwrap(tag); }

        @Override public float zzd() { return width; }
        @Override public float zze() { return zIndex; }
        @Override public int zzf() { return color; }
        @Override public int zzg() { return jointType; }
        @Override public int zzh() { return System.identityHashCode(this); }
        @Override public IObjectWrapper zzi() { return tag != null ? tag : ObjectWrapper.wrap(null); }
        @Override public Cap zzj() { return endCap; }
        @Override public Cap zzk() { return startCap; }
        @Override public String zzl() { return id; }
        @Override public List zzm() { return pattern; }
        @Override public List zzn() { return new ArrayList<>(points); }
        @Override public List zzo() { return spans; }
        @Override public void zzp() { map.polylines.remove(this); }
        @Override public void zzq(boolean c) { clickable = c; }
        @Override public void zzr(int c) { color = c; }
        @Override public void zzs(Cap c) { endCap = c; }
        @Override public void zzt(boolean g) { geodesic = g; }
        @Override public void zzu(int j) { jointType = j; }
        @Override public void zzv(List p) { pattern = p; }
        @Override public void zzw(List p) { points = new ArrayList<LatLng>(p); }
        @Override public void zzx(List s) { spans = s; }
        @Override public void zzy(Cap c) { startCap = c; }
        @Override public void zzz(IObjectWrapper t) { tag = t; }
        @Override public void zzA(boolean v) { visible = v; }
        @Override public void zzB(float w) { width = w; }
        @Override public void zzC(float z) { zIndex = z; }
        @Override public boolean zzD(zzap other) { return other == this; }
        @Override public boolean zzE() { return clickable; }
        @Override public boolean zzF() { return geodesic; }
        @Override public boolean zzG() { return visible; }
        @Override public IBinder asBinder() { return null; }

        @Override public String toString() {
            return "polyline " + id + " " + points.size() + " points, colour #" + Integer.toHexString(color) + (visible ? "" : " hidden");
        }
    }

    /** A polygon. */
    public static final class StubPolygon implements zzam {
        final StubGoogleMap map;
        public final String id;
        public List<LatLng> points;
        /**
         * Holes are kept, but StubMapView fills the whole outline, unlike the real map, which
         * leaves holes empty.
         */
        public List holes, strokePattern;
        public int fillColor, strokeColor, strokeJointType;
        public float strokeWidth, zIndex;
        public boolean clickable, geodesic, visible;
        public IObjectWrapper tag;

        StubPolygon(StubGoogleMap map, String id, PolygonOptions o) {
            this.map = map;
            this.id = id;
            points = closed(o.getPoints());
            holes = o.getHoles();
            fillColor = o.getFillColor();
            strokeColor = o.getStrokeColor();
            strokeWidth = o.getStrokeWidth();
            strokeJointType = o.getStrokeJointType();
            strokePattern = o.getStrokePattern();
            zIndex = o.getZIndex();
            clickable = o.isClickable();
            geodesic = o.isGeodesic();
            visible = o.isVisible();
        }

        public Object tag() { return unwrap(tag); }

        @Override public float zzd() { return strokeWidth; }
        @Override public float zze() { return zIndex; }
        @Override public int zzf() { return fillColor; }
        @Override public int zzg() { return strokeColor; }
        @Override public int zzh() { return strokeJointType; }
        @Override public int zzi() { return System.identityHashCode(this); }
        @Override public IObjectWrapper zzj() { return tag != null ? tag : ObjectWrapper.wrap(null); }
        @Override public String zzk() { return id; }
        @Override public List zzl() { return holes; }
        @Override public List zzm() { return new ArrayList<>(points); }
        @Override public List zzn() { return strokePattern; }
        @Override public void zzo() { map.polygons.remove(this); }
        @Override public void zzp(boolean c) { clickable = c; }
        @Override public void zzq(int c) { fillColor = c; }
        @Override public void zzr(boolean g) { geodesic = g; }
        @Override public void zzs(List h) { holes = h; }
        @Override public void zzt(List p) { points = closed(p); }

        /** As the renderer does, the outline is closed: its first point is repeated at the end. */
        static List<LatLng> closed(List<LatLng> p) {
            List<LatLng> points = new ArrayList<>(p);
            if (!points.isEmpty() && !points.get(0).equals(points.get(points.size() - 1))) points.add(points.get(0));
            return points;
        }
        @Override public void zzu(int c) { strokeColor = c; }
        @Override public void zzv(int j) { strokeJointType = j; }
        @Override public void zzw(List p) { strokePattern = p; }
        @Override public void zzx(float w) { strokeWidth = w; }
        @Override public void zzy(IObjectWrapper t) { tag = t; }
        @Override public void zzz(boolean v) { visible = v; }
        @Override public void zzA(float z) { zIndex = z; }
        @Override public boolean zzB(zzam other) { return other == this; }
        @Override public boolean zzC() { return clickable; }
        @Override public boolean zzD() { return geodesic; }
        @Override public boolean zzE() { return visible; }
        @Override public IBinder asBinder() { return null; }

        @Override public String toString() {
            return "polygon " + id + " " + points.size() + " points, fill #" + Integer.toHexString(fillColor) + (visible ? "" : " hidden");
        }
    }

    /** A circle. */
    public static final class StubCircle implements zzl {
        final StubGoogleMap map;
        public final String id;
        public LatLng center;
        public double radius;
        public int fillColor, strokeColor;
        public float strokeWidth, zIndex;
        public boolean clickable, visible;
        public List strokePattern;
        public IObjectWrapper tag;

        StubCircle(StubGoogleMap map, String id, CircleOptions o) {
            this.map = map;
            this.id = id;
            center = o.getCenter();
            radius = o.getRadius();
            fillColor = o.getFillColor();
            strokeColor = o.getStrokeColor();
            strokeWidth = o.getStrokeWidth();
            strokePattern = o.getStrokePattern();
            zIndex = o.getZIndex();
            clickable = o.isClickable();
            visible = o.isVisible();
        }

        public Object tag() { return unwrap(tag); }

        @Override public double zzd() { return radius; }
        @Override public float zze() { return strokeWidth; }
        @Override public float zzf() { return zIndex; }
        @Override public int zzg() { return fillColor; }
        @Override public int zzh() { return strokeColor; }
        @Override public int zzi() { return System.identityHashCode(this); }
        @Override public IObjectWrapper zzj() { return tag != null ? tag : ObjectWrapper.wrap(null); }
        @Override public LatLng zzk() { return center; }
        @Override public String zzl() { return id; }
        @Override public List zzm() { return strokePattern; }
        @Override public void zzn() { map.circles.remove(this); }
        @Override public void zzo(LatLng c) { center = c; }
        @Override public void zzp(boolean c) { clickable = c; }
        @Override public void zzq(int c) { fillColor = c; }
        @Override public void zzr(double r) { radius = r; }
        @Override public void zzs(int c) { strokeColor = c; }
        @Override public void zzt(List p) { strokePattern = p; }
        @Override public void zzu(float w) { strokeWidth = w; }
        @Override public void zzv(IObjectWrapper t) { tag = t; }
        @Override public void zzw(boolean v) { visible = v; }
        @Override public void zzx(float z) { zIndex = z; }
        @Override public boolean zzy(zzl other) { return other == this; }
        @Override public boolean zzz() { return clickable; }
        @Override public boolean zzA() { return visible; }
        @Override public IBinder asBinder() { return null; }

        @Override public String toString() {
            return "circle " + id + " " + center + " radius " + Math.round(radius) + " m" + (visible ? "" : " hidden");
        }
    }

    /** A tile overlay, with the tile provider the app gave it. */
    public static final class StubTileOverlay implements zzau {
        final StubGoogleMap map;
        public final String id;
        public final TileProvider tileProvider;
        public float transparency, zIndex;
        public boolean fadeIn, visible;
        /**
         * Only counts cache clears. No tiles are cached here, and StubMapView draws no tile
         * overlay at all.
         */
        public int cacheClears;

        StubTileOverlay(StubGoogleMap map, String id, TileOverlayOptions o) {
            this.map = map;
            this.id = id;
            tileProvider = o.getTileProvider();
            transparency = o.getTransparency();
            zIndex = o.getZIndex();
            fadeIn = o.getFadeIn();
            visible = o.isVisible();
        }

        @Override public float zzd() { return transparency; }
        @Override public float zze() { return zIndex; }
        @Override public int zzf() { return System.identityHashCode(this); }
        @Override public String zzg() { return id; }
        @Override public void zzh() { cacheClears++; }
        @Override public void zzi() { map.tileOverlays.remove(this); }
        @Override public void zzj(boolean f) { fadeIn = f; }
        @Override public void zzk(float t) { transparency = t; }
        @Override public void zzl(boolean v) { visible = v; }
        @Override public void zzm(float z) { zIndex = z; }
        @Override public boolean zzn(zzau other) { return other == this; }
        @Override public boolean zzo() { return fadeIn; }
        @Override public boolean zzp() { return visible; }
        @Override public IBinder asBinder() { return null; }

        @Override public String toString() {
            return "tile overlay " + id + " " + (tileProvider == null ? "" : tileProvider.getClass().getName()) + " z " + zIndex;
        }
    }
}
