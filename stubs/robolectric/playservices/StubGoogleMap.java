/*
 * Every camera update goes through change, which applies it at once; the move, finish and idle
 * reports for it run later from a post to the main looper. User actions such as taps and drags
 * call the registered listeners straight away.
 */
package playservices;

import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.internal.maps.zzap;
import com.google.android.gms.internal.maps.zzau;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.FeatureLayerOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import playservices.StubShapes.StubCircle;
import playservices.StubShapes.StubPolygon;
import playservices.StubShapes.StubPolyline;
import playservices.StubShapes.StubTileOverlay;

/**
 * Stand-in for the map renderer of the Google Play services app, which play-services-maps' GoogleMap
 * talks to through IGoogleMapDelegate (no machine here has that app). It keeps what the app adds and
 * sets (markers, shapes, tile overlays, camera, map type and style, padding, UI settings, listeners,
 * the open info window) and lets a test or the start command do what a user does on a map (drag it,
 * tap it, its markers, shapes and info windows) and report what the renderer reports (camera move and
 * idle, map loaded). Camera updates apply at once; when the camera really moved, the move and idle
 * reports follow on the main looper, as does animateCamera's onFinish. The projection is Web Mercator
 * with 256 dp tiles over the map view (north up).
 */
public final class StubGoogleMap implements IGoogleMapDelegate {
    /** The map the last SupportMapFragment handed out. */
    public static StubGoogleMap current;

    final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int ids;

    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    public final List<StubMarker> markers = new ArrayList<>();
    public final List<StubPolyline> polylines = new ArrayList<>();
    public final List<StubPolygon> polygons = new ArrayList<>();
    public final List<StubCircle> circles = new ArrayList<>();
    public final List<StubTileOverlay> tileOverlays = new ArrayList<>();
    public final StubUiSettings uiSettings = new StubUiSettings();
    public int mapType = 1;
    public MapStyleOptions mapStyle;
    public final int[] padding = new int[4];
    public boolean myLocationEnabled, trafficEnabled, buildingsEnabled = true, indoorEnabled = true, loaded;
    public StubMarker infoWindowMarker;
    public View infoWindowView;

    public com.google.android.gms.maps.internal.zzt onCameraMove;
    public com.google.android.gms.maps.internal.zzp onCameraIdle;
    public com.google.android.gms.maps.internal.zzv onCameraMoveStarted;
    public com.google.android.gms.maps.internal.zzan onMapClick;
    public com.google.android.gms.maps.internal.zzar onMapLongClick;
    public com.google.android.gms.maps.internal.zzav onMarkerClick;
    public com.google.android.gms.maps.internal.zzax onMarkerDrag;
    public com.google.android.gms.maps.internal.zzad onInfoWindowClick;
    public com.google.android.gms.maps.internal.zzah onInfoWindowLongClick;
    public com.google.android.gms.maps.internal.zzaf onInfoWindowClose;
    public com.google.android.gms.maps.internal.zzbj onPolylineClick;
    public com.google.android.gms.maps.internal.zzbh onPolygonClick;
    public com.google.android.gms.maps.internal.zzx onCircleClick;
    public com.google.android.gms.maps.internal.zzap onMapLoaded;
    public com.google.android.gms.maps.internal.zzi infoWindowAdapter;

    public StubGoogleMap(View view) {
        this.view = view;
        current = this;
    }

    // ---- what a user or the renderer does ----

    /** The user drags the map until its centre is at target: camera move, then idle. */
    public void dragTo(LatLng target) {
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        if (onCameraMoveStarted != null) run(() -> onCameraMoveStarted.zzb(1));
        cameraMove();
        cameraIdle();
    }

    /** The renderer reports a camera move. */
    public void cameraMove() {
        if (onCameraMove != null) run(() -> onCameraMove.zzb());
    }

    /** The renderer reports that the camera stopped. */
    public void cameraIdle() {
        if (onCameraIdle != null) run(() -> onCameraIdle.zzb());
    }

    /** The renderer reports that the map has loaded. */
    public void mapLoaded() {
        loaded = true;
        if (onMapLoaded != null) run(() -> onMapLoaded.zzb());
    }

    /** The user taps the map where no marker or clickable shape is. */
    public void clickMap(LatLng point) {
        closeInfoWindow();
        if (onMapClick != null) run(() -> onMapClick.zzb(point));
    }

    public void longClickMap(LatLng point) {
        if (onMapLongClick != null) run(() -> onMapLongClick.zzb(point));
    }

    /** The user taps a marker: unless the listener consumes it, the camera goes there and its info window opens. */
    public void clickMarker(StubMarker marker) {
        boolean consumed = onMarkerClick != null && call(() -> onMarkerClick.zzb(marker));
        if (!consumed) {
            showInfoWindow(marker);
            animateCamera(wrap((m, c) -> new CameraPosition(marker.position, c.zoom, c.tilt, c.bearing)));
        }
    }

    public void clickMarker(com.google.android.gms.maps.model.Marker marker) {
        clickMarker((StubMarker) delegateOf(marker));
    }

    /** The user drags a draggable marker to a new position. */
    public void dragMarker(StubMarker marker, LatLng to) {
        if (onMarkerDrag != null) run(() -> onMarkerDrag.zzd(marker));
        marker.position = to;
        if (onMarkerDrag != null) run(() -> onMarkerDrag.zzb(marker));
        if (onMarkerDrag != null) run(() -> onMarkerDrag.zzc(marker));
    }

    public void clickPolyline(StubPolyline polyline) {
        if (polyline.clickable && onPolylineClick != null) run(() -> onPolylineClick.zzb(polyline));
    }

    public void clickPolyline(com.google.android.gms.maps.model.Polyline polyline) {
        clickPolyline((StubPolyline) delegateOf(polyline));
    }

    public void clickPolygon(StubPolygon polygon) {
        if (polygon.clickable && onPolygonClick != null) run(() -> onPolygonClick.zzb(polygon));
    }

    public void clickPolygon(com.google.android.gms.maps.model.Polygon polygon) {
        clickPolygon((StubPolygon) delegateOf(polygon));
    }

    public void clickCircle(StubCircle circle) {
        if (circle.clickable && onCircleClick != null) run(() -> onCircleClick.zzb(circle));
    }

    public void clickCircle(com.google.android.gms.maps.model.Circle circle) {
        clickCircle((StubCircle) delegateOf(circle));
    }

    /** The user taps the open info window. */
    public void clickInfoWindow() {
        StubMarker marker = infoWindowMarker;
        if (marker != null && onInfoWindowClick != null) run(() -> onInfoWindowClick.zzb(marker));
    }

    public void longClickInfoWindow() {
        StubMarker marker = infoWindowMarker;
        if (marker != null && onInfoWindowLongClick != null) run(() -> onInfoWindowLongClick.zzb(marker));
    }

    /** The stand-in behind a Marker, Polyline, Polygon, Circle or TileOverlay the app holds. */
    public static Object delegateOf(Object mapObject) {
        try {
            Field f = mapObject.getClass().getDeclaredField("zza");
            f.setAccessible(true);
            return f.get(mapObject);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The text of the style the app set, or null. */
    public String mapStyleJson() {
        return mapStyle == null ? null : styleOf(mapStyle);
    }

    private static String styleOf(MapStyleOptions options) {
        try {
            Field f = MapStyleOptions.class.getDeclaredField("zza");
            f.setAccessible(true);
            return (String) f.get(options);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- info windows ----

    void showInfoWindow(StubMarker marker) {
        if (infoWindowMarker != null && infoWindowMarker != marker) closeInfoWindow();
        infoWindowMarker = marker;
        infoWindowView = null;
        // When the adapter gives null from both calls, infoWindowView stays null, where the real
        // map would draw its default window.
        if (infoWindowAdapter != null) {
            infoWindowView = (View) StubShapes.unwrap(call(() -> infoWindowAdapter.zzb(marker)));
            if (infoWindowView == null) infoWindowView = (View) StubShapes.unwrap(call(() -> infoWindowAdapter.zzc(marker)));
        }
    }

    void closeInfoWindow() {
        StubMarker marker = infoWindowMarker;
        if (marker == null) return;
        infoWindowMarker = null;
        infoWindowView = null;
        if (onInfoWindowClose != null) run(() -> onInfoWindowClose.zzb(marker));
    }

    void remove(StubMarker marker) {
        if (infoWindowMarker == marker) closeInfoWindow();
        markers.remove(marker);
    }

    // ---- camera ----

    /** What a CameraUpdate stands for: the camera it leads to from the current one. */
    interface CameraChange {
        CameraPosition apply(StubGoogleMap map, CameraPosition from);
    }

    static IObjectWrapper wrap(CameraChange change) {
        return ObjectWrapper.wrap(change);
    }

    private void change(IObjectWrapper update, com.google.android.gms.maps.internal.zzd callback) {
        CameraPosition before = camera;
        CameraPosition to = ((CameraChange) ObjectWrapper.unwrap(update)).apply(this, camera);
        // Zoom is clamped only to the fixed 2..21 range, because setMinZoomPreference,
        // setMaxZoomPreference and setLatLngBoundsForCameraTarget do nothing here; the real map
        // also keeps the camera within those. Bearing 370 becomes 10 and -90 becomes 270.
        float zoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), to.zoom));
        camera = new CameraPosition(to.target, zoom, to.tilt, (to.bearing % 360 + 360) % 360);
        boolean moved = !camera.equals(before);
        // No move-started report is sent for camera updates, unlike the real map, which sends one;
        // listeners see the move, finish and idle reports only once the main looper runs this
        // post.
        main.post(() -> {
            if (moved) cameraMove();
            if (callback != null) run(() -> callback.zzc());
            if (moved) cameraIdle();
        });
    }

    double density() {
        return view.getResources().getDisplayMetrics().density;
    }

    int width() {
        DisplayMetrics m = view.getResources().getDisplayMetrics();
        return view.getWidth() > 0 ? view.getWidth() : m.widthPixels;
    }

    int height() {
        DisplayMetrics m = view.getResources().getDisplayMetrics();
        return view.getHeight() > 0 ? view.getHeight() : m.heightPixels;
    }

    /** Size of the world in px at a zoom. */
    double world(double zoom) {
        return 256 * density() * Math.pow(2, zoom);
    }

    /** Web Mercator x, y of a position in 0..1. */
    static double[] mercator(LatLng p) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, p.latitude))));
        return new double[] {(p.longitude + 180) / 360, 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)};
    }

    static LatLng fromMercator(double x, double y) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }

    /** Where the camera target sits on the screen: the middle of the area inside the padding. */
    double[] centre() {
        return new double[] {padding[0] + (width() - padding[0] - padding[2]) / 2.0, padding[1] + (height() - padding[1] - padding[3]) / 2.0};
    }

    public Point toScreen(LatLng p) {
        double w = world(camera.zoom);
        double[] c = mercator(camera.target), q = mercator(p), o = centre();
        return new Point((int) Math.round(o[0] + (q[0] - c[0]) * w), (int) Math.round(o[1] + (q[1] - c[1]) * w));
    }

    public LatLng fromScreen(double x, double y) {
        double w = world(camera.zoom);
        double[] c = mercator(camera.target), o = centre();
        return fromMercator(c[0] + (x - o[0]) / w, Math.max(0, Math.min(1, c[1] + (y - o[1]) / w)));
    }

    public VisibleRegion visibleRegion() {
        LatLng farLeft = fromScreen(0, 0), farRight = fromScreen(width(), 0);
        LatLng nearLeft = fromScreen(0, height()), nearRight = fromScreen(width(), height());
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** The camera that shows bounds within the map view less padding px on each side. */
    CameraPosition fit(LatLngBounds bounds, int width, int height, int pad) {
        double[] sw = mercator(bounds.southwest), ne = mercator(bounds.northeast);
        double dx = ne[0] - sw[0];
        if (dx < 0) dx += 1;
        double dy = sw[1] - ne[1];
        double zoom = Math.min(Math.log((width - 2.0 * pad) / (Math.max(dx, 1e-9) * world(0))),
                Math.log((height - 2.0 * pad) / (Math.max(dy, 1e-9) * world(0)))) / Math.log(2);
        LatLng centre = fromMercator((sw[0] + (sw[0] + dx)) / 2 % 1, (sw[1] + ne[1]) / 2);
        return new CameraPosition(centre, (float) zoom, 0f, 0f);
    }

    // ---- IGoogleMapDelegate ----

    @Override public float getMaxZoomLevel() { return 21f; }
    @Override public float getMinZoomLevel() { return 2f; }
    @Override public int getMapColorScheme() { return 0; }
    @Override public int getMapType() { return mapType; }
    /**
     * Always null, even with my location enabled, unlike the real map.
     */
    @Override public Location getMyLocation() { return null; }
    @Override public IProjectionDelegate getProjection() { return new StubProjection(this); }
    @Override public IUiSettingsDelegate getUiSettings() { return uiSettings; }
    @Override public CameraPosition getCameraPosition() { return camera; }
    @Override public void animateCamera(IObjectWrapper update) { change(update, null); }
    @Override public void animateCameraWithCallback(IObjectWrapper update, com.google.android.gms.maps.internal.zzd callback) { change(update, callback); }
    /**
     * The duration is ignored: the camera jumps at once and the callback finishes on the next
     * main-looper turn. stopAnimation has nothing to cancel, so the callback's cancel path is
     * never taken.
     */
    @Override public void animateCameraWithDurationAndCallback(IObjectWrapper update, int ms, com.google.android.gms.maps.internal.zzd callback) { change(update, callback); }
    @Override public void moveCamera(IObjectWrapper update) { change(update, null); }
    @Override public void stopAnimation() { }

    @Override
    public void clear() {
        closeInfoWindow();
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
        tileOverlays.clear();
    }

    @Override public zzah addMarker(MarkerOptions o) { StubMarker m = new StubMarker(this, "m" + ids++, o); markers.add(m); return m; }
    @Override public zzap addPolyline(PolylineOptions o) { StubPolyline p = new StubPolyline(this, "pl" + ids++, o); polylines.add(p); return p; }
    @Override public zzam addPolygon(PolygonOptions o) { StubPolygon p = new StubPolygon(this, "pg" + ids++, o); polygons.add(p); return p; }
    @Override public zzl addCircle(CircleOptions o) { StubCircle c = new StubCircle(this, "c" + ids++, o); circles.add(c); return c; }
    @Override public zzau addTileOverlay(TileOverlayOptions o) { StubTileOverlay t = new StubTileOverlay(this, "t" + ids++, o); tileOverlays.add(t); return t; }
    /**
     * Ground overlays and feature layers throw here, where the real map supports them.
     */
    @Override public com.google.android.gms.internal.maps.zzv addGroundOverlay(GroundOverlayOptions o) { throw new UnsupportedOperationException("ground overlays"); }
    @Override public com.google.android.gms.internal.maps.zzs getFeatureLayer(FeatureLayerOptions o) { throw new UnsupportedOperationException("feature layers"); }
    @Override public com.google.android.gms.internal.maps.zzy getFocusedBuilding() { return null; }
    @Override public com.google.android.gms.internal.maps.zzae getMapCapabilities() { return null; }

    @Override public void setMapType(int type) { mapType = type; }
    /**
     * Always reports success, where the real map returns false for a style it cannot parse.
     */
    @Override public boolean setMapStyle(MapStyleOptions style) { mapStyle = style; return true; }
    @Override public void setPadding(int left, int top, int right, int bottom) { padding[0] = left; padding[1] = top; padding[2] = right; padding[3] = bottom; }
    @Override public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    @Override public boolean isMyLocationEnabled() { return myLocationEnabled; }
    @Override public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }
    @Override public boolean isTrafficEnabled() { return trafficEnabled; }
    @Override public void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }
    @Override public boolean isBuildingsEnabled() { return buildingsEnabled; }
    @Override public boolean setIndoorEnabled(boolean enabled) { indoorEnabled = enabled; return true; }
    @Override public boolean isIndoorEnabled() { return indoorEnabled; }
    /**
     * These setters, and the listener setters below that store nothing, keep no state. A location
     * source, zoom preferences, camera bounds and those listeners therefore have no effect.
     */
    @Override public void setMapColorScheme(int scheme) { }
    @Override public void setContentDescription(String description) { }
    @Override public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) { }
    @Override public void setLocationSource(ILocationSourceDelegate source) { }
    @Override public void setMaxZoomPreference(float zoom) { }
    @Override public void setMinZoomPreference(float zoom) { }
    @Override public void resetMinMaxZoomPreference() { }
    @Override public void setWatermarkEnabled(boolean enabled) { }
    @Override public boolean useViewLifecycleWhenInFragment() { return false; }

    @Override public void setInfoWindowAdapter(com.google.android.gms.maps.internal.zzi adapter) { infoWindowAdapter = adapter; }
    @Override public void setOnCameraChangeListener(com.google.android.gms.maps.internal.zzn l) { }
    @Override public void setOnCameraIdleListener(com.google.android.gms.maps.internal.zzp l) { onCameraIdle = l; }
    @Override public void setOnCameraMoveCanceledListener(com.google.android.gms.maps.internal.zzr l) { }
    @Override public void setOnCameraMoveListener(com.google.android.gms.maps.internal.zzt l) { onCameraMove = l; }
    @Override public void setOnCameraMoveStartedListener(com.google.android.gms.maps.internal.zzv l) { onCameraMoveStarted = l; }
    @Override public void setOnCircleClickListener(com.google.android.gms.maps.internal.zzx l) { onCircleClick = l; }
    @Override public void setOnGroundOverlayClickListener(com.google.android.gms.maps.internal.zzz l) { }
    @Override public void setOnIndoorStateChangeListener(com.google.android.gms.maps.internal.zzab l) { }
    @Override public void setOnInfoWindowClickListener(com.google.android.gms.maps.internal.zzad l) { onInfoWindowClick = l; }
    @Override public void setOnInfoWindowCloseListener(com.google.android.gms.maps.internal.zzaf l) { onInfoWindowClose = l; }
    @Override public void setOnInfoWindowLongClickListener(com.google.android.gms.maps.internal.zzah l) { onInfoWindowLongClick = l; }
    @Override public void setOnMapClickListener(com.google.android.gms.maps.internal.zzan l) { onMapClick = l; }
    @Override public void setOnMapLongClickListener(com.google.android.gms.maps.internal.zzar l) { onMapLongClick = l; }
    @Override public void setOnMarkerClickListener(com.google.android.gms.maps.internal.zzav l) { onMarkerClick = l; }
    @Override public void setOnMarkerDragListener(com.google.android.gms.maps.internal.zzax l) { onMarkerDrag = l; }
    @Override public void setOnMyLocationButtonClickListener(com.google.android.gms.maps.internal.zzaz l) { }
    @Override public void setOnMyLocationChangeListener(com.google.android.gms.maps.internal.zzbb l) { }
    @Override public void setOnMyLocationClickListener(com.google.android.gms.maps.internal.zzbd l) { }
    @Override public void setOnPoiClickListener(com.google.android.gms.maps.internal.zzbf l) { }
    @Override public void setOnPolygonClickListener(com.google.android.gms.maps.internal.zzbh l) { onPolygonClick = l; }
    @Override public void setOnPolylineClickListener(com.google.android.gms.maps.internal.zzbj l) { onPolylineClick = l; }
    @Override public void addOnMapCapabilitiesChangedListener(com.google.android.gms.maps.internal.zzal l) { }
    @Override public void removeOnMapCapabilitiesChangedListener(com.google.android.gms.maps.internal.zzal l) { }

    /** The renderer loads the map at once and reports it, as soon as there is a callback to tell. */
    @Override
    public void setOnMapLoadedCallback(com.google.android.gms.maps.internal.zzap callback) {
        onMapLoaded = callback;
        if (callback != null) main.post(this::mapLoaded);
    }

    @Override
    public void getMapAsync(com.google.android.gms.maps.internal.zzat callback) {
        main.post(() -> run(() -> callback.zzb(this)));
    }

    /**
     * Snapshot callbacks are never called, unlike the real map, which delivers a bitmap.
     */
    @Override public void snapshot(com.google.android.gms.maps.internal.zzbw callback, IObjectWrapper bitmap) { }
    @Override public void snapshotForTest(com.google.android.gms.maps.internal.zzbw callback) { }
    @Override public void onCreate(Bundle state) { }
    @Override public void onDestroy() { }
    @Override public void onEnterAmbient(Bundle state) { }
    @Override public void onExitAmbient() { }
    @Override public void onLowMemory() { }
    @Override public void onPause() { }
    @Override public void onResume() { }
    @Override public void onSaveInstanceState(Bundle state) { }
    @Override public void onStart() { }
    @Override public void onStop() { }
    @Override public IBinder asBinder() { return null; }

    // ---- helpers ----

    interface Remote<T> {
        T run() throws android.os.RemoteException;
    }

    interface RemoteVoid {
        void run() throws android.os.RemoteException;
    }

    static <T> T call(Remote<T> r) {
        try {
            return r.run();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    static void run(RemoteVoid r) {
        try {
            r.run();
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What is on the map, one line each. */
    public String describe() {
        StringBuilder sb = new StringBuilder("camera " + camera.target + " zoom " + camera.zoom + " bearing " + camera.bearing
                + ", map type " + mapType + (myLocationEnabled ? ", my location on" : "") + "\n");
        for (Object o : tileOverlays) sb.append("  ").append(o).append('\n');
        for (Object o : polygons) sb.append("  ").append(o).append('\n');
        for (Object o : polylines) sb.append("  ").append(o).append('\n');
        for (Object o : circles) sb.append("  ").append(o).append('\n');
        for (Object o : markers) sb.append("  ").append(o).append('\n');
        return sb.toString();
    }
}
