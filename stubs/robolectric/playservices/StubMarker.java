/*
 * Keeps what the app sets on one marker as plain fields that the setters only store. Whether the
 * info window is open is read from the StubGoogleMap and changed through it, and the map holds at
 * most one open marker.
 */
package playservices;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for a marker of the Play services map renderer (the IMarkerDelegate behind a Marker,
 * obfuscated zzah in play-services-maps 19.0.0): keeps what the app sets on one marker.
 */
public final class StubMarker implements zzah {
    final StubGoogleMap map;
    public final String id;
    public LatLng position;
    public String title, snippet;
    /**
     * The icon wrapper is kept as given, so icon() can give back what it was made from. No image
     * is ever drawn from it.
     */
    public IObjectWrapper icon, tag;
    public float anchorU, anchorV, infoWindowAnchorU, infoWindowAnchorV, alpha, rotation, zIndex;
    public boolean draggable, flat, visible;

    StubMarker(StubGoogleMap map, String id, MarkerOptions o) {
        this.map = map;
        this.id = id;
        position = o.getPosition();
        title = o.getTitle();
        snippet = o.getSnippet();
        icon = o.getIcon() == null ? null : o.getIcon().zza();
        anchorU = o.getAnchorU();
        anchorV = o.getAnchorV();
        infoWindowAnchorU = o.getInfoWindowAnchorU();
        infoWindowAnchorV = o.getInfoWindowAnchorV();
        alpha = o.getAlpha();
        rotation = o.getRotation();
        zIndex = o.getZIndex();
        draggable = o.isDraggable();
        flat = o.isFlat();
        visible = o.isVisible();
    }

    /** The object the app tagged the marker with. */
    public Object tag() {
        return tag == null ? null : ObjectWrapper.unwrap(tag);
    }

    /** What the icon was made from: "default", a hue, a resource id, a Bitmap, a file name. */
    public Object icon() {
        return icon == null ? "default" : ObjectWrapper.unwrap(icon);
    }

    public boolean isInfoWindowShown() {
        return map.infoWindowMarker == this;
    }

    @Override public float zzd() { return alpha; }
    @Override public float zze() { return rotation; }
    @Override public float zzf() { return zIndex; }
    @Override public int zzg() { return System.identityHashCode(this); }
    @Override public IObjectWrapper zzh() { return null; }
    @Override public IObjectWrapper zzi() { return tag != null ? tag : ObjectWrapper.wrap(null); }
    @Override public LatLng zzj() { return position; }
    @Override public String zzk() { return id; }
    @Override public String zzl() { return snippet; }
    @Override public String zzm() { return title; }
    @Override public void zzn() { if (isInfoWindowShown()) map.closeInfoWindow(); }
    @Override public void zzo() { map.remove(this); }
    @Override public void zzp(float a) { alpha = a; }
    @Override public void zzq(float u, float v) { anchorU = u; anchorV = v; }
    @Override public void zzr(boolean d) { draggable = d; }
    @Override public void zzs(boolean f) { flat = f; }
    @Override public void zzt(IObjectWrapper i) { icon = i; }
    @Override public void zzu(IObjectWrapper w) { }
    @Override public void zzv(float u, float v) { infoWindowAnchorU = u; infoWindowAnchorV = v; }
    @Override public void zzw(LatLng p) { position = p; }
    @Override public void zzx(float r) { rotation = r; }
    @Override public void zzy(String s) { snippet = s; }
    @Override public void zzz(IObjectWrapper t) { tag = t; }
    @Override public void zzA(String t) { title = t; }
    @Override public void zzB(boolean v) { visible = v; }
    @Override public void zzC(float z) { zIndex = z; }
    @Override public void zzD() { map.showInfoWindow(this); }
    @Override public boolean zzE(zzah other) { return other == this; }
    @Override public boolean zzF() { return draggable; }
    @Override public boolean zzG() { return flat; }
    @Override public boolean zzH() { return isInfoWindowShown(); }
    @Override public boolean zzI() { return visible; }
    @Override public IBinder asBinder() { return null; }

    @Override
    public String toString() {
        return "marker " + id + " " + position + (title == null ? "" : " \"" + title + "\"")
                + (snippet == null || snippet.isEmpty() ? "" : " (" + snippet + ")") + (visible ? "" : " hidden")
                + (alpha == 0f ? " invisible" : "") + (isInfoWindowShown() ? " [info window]" : "");
    }
}
