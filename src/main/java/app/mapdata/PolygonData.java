/*
 * Holds one saved map polygon: its outline as an encoded polyline string, a color, a title, a
 * snippet, an image name, a timestamp and a layer. It turns these into Google Maps polygon
 * objects. The masked constructor and copy$default take an eight-bit mask in which each bit picks
 * a default or this entry's value for one field. parsePoints decodes the outline. toPolygonOptions
 * builds options from those points plus one extra vertex, and applyStyle recolors a polygon that
 * is already on the map.
 */
package app.mapdata;

import android.graphics.Color;
import android.os.RemoteException;

import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.maps.android.PolyUtil;

import app.location.MapUtilsKt;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PolygonData {

    public String uuid;
    public String title;
    public String snippet;
    public int color;
    public String points;
    public String polyImage;
    public long time;
    public String layer;

    public PolygonData() {
        // There are eight fields here, so mask 255 sets all eight bits and every argument is
        // replaced by its default.
        this("", "", "", 0, "", "", 0, "Main", 255);
    }

    /**
     * Five strings are checked for null, and layer is stored without a check.
     */
    public PolygonData(String uuid, String title, String snippet, int color, String points, String polyImage, long time, String layer) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(snippet, "snippet");
        Intrinsics.checkNotNullParameter(points, "points");
        Intrinsics.checkNotNullParameter(polyImage, "polyimage");
        this.uuid = uuid;
        this.title = title;
        this.snippet = snippet;
        this.color = color;
        this.points = points;
        this.polyImage = polyImage;
        this.time = time;
        this.layer = layer;
    }

    // A set mask bit gives the default, an unset one keeps the argument
    public PolygonData(String uuid, String title, String snippet, int color, String points, String polyImage, long time, String layer, int mask) {
        // The bits are 1 uuid, 2 title, 4 snippet, 8 color, 16 points, 32 polyImage, 64 time and
        // 128 layer. For example, mask 72 (64 + 8) keeps the passed uuid, title, snippet, points,
        // polyImage and layer, and takes the default color and the current time.
        this((mask & 1) != 0 ? "" : uuid, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : snippet, (mask & 8) != 0 ? Color.parseColor("#50FF6347") : color, (mask & 16) != 0 ? "" : points, (mask & 32) != 0 ? "" : polyImage, (mask & 64) != 0 ? System.currentTimeMillis() : time, (mask & 128) != 0 ? "Main" : layer);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PolygonData)) {
            return false;
        }
        PolygonData polygonData = (PolygonData) other;
        // All eight fields are compared, and hashCode mixes the same eight, so equal entries also
        // hash equally.
        return Intrinsics.areEqual(this.uuid, polygonData.uuid) && Intrinsics.areEqual(this.title, polygonData.title) && Intrinsics.areEqual(this.snippet, polygonData.snippet) && this.color == polygonData.color && Intrinsics.areEqual(this.points, polygonData.points) && Intrinsics.areEqual(this.polyImage, polygonData.polyImage) && this.time == polygonData.time && Intrinsics.areEqual(this.layer, polygonData.layer);
    }

    @Override
    public int hashCode() {
        // time is folded as in Long.hashCode, and a null layer adds 0.
        return ((((((this.uuid.hashCode() * 31 + this.title.hashCode()) * 31 + this.snippet.hashCode()) * 31 + this.color) * 31 + this.points.hashCode()) * 31 + this.polyImage.hashCode()) * 31 + (int) (this.time ^ (this.time >>> 32))) * 31 + (this.layer == null ? 0 : this.layer.hashCode());
    }

    @Override
    public String toString() {
        return "PolygonData(uuid=" + this.uuid + ", title=" + this.title + ", snippet=" + this.snippet + ", color=" + this.color + ", points=" + this.points + ", polyimage=" + this.polyImage + ", time=" + this.time + ", layer=" + this.layer + ')';
    }

    // The Kotlin callers' copy(): every mask bit set, so each field is taken from this entry
    public final PolygonData copy() {
        // Mask 255 replaces every null and zero argument with this entry's field.
        return copy$default(this, null, null, null, 0, null, null, 0L, null, 255);
    }

    // Fields selected by the mask are copied from this entry, the others take the arguments
    public static PolygonData copy$default(PolygonData polygonData, String uuid, String title, String snippet, int color, String points, String polyImage, long time, String layer, int mask) {
        // This uses the same layout as the constructor. An unset bit keeps the passed value, so
        // mask 255 gives a full copy.
        uuid = (mask & 1) != 0 ? polygonData.uuid : uuid;
        title = (mask & 2) != 0 ? polygonData.title : title;
        snippet = (mask & 4) != 0 ? polygonData.snippet : snippet;
        color = (mask & 8) != 0 ? polygonData.color : color;
        points = (mask & 16) != 0 ? polygonData.points : points;
        polyImage = (mask & 32) != 0 ? polygonData.polyImage : polyImage;
        time = (mask & 64) != 0 ? polygonData.time : time;
        layer = (mask & 128) != 0 ? polygonData.layer : layer;
        Objects.requireNonNull(polygonData);
        // If a bit is unset and its string argument is null, these checks throw before any entry
        // is built.
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(snippet, "snippet");
        Intrinsics.checkNotNullParameter(points, "points");
        Intrinsics.checkNotNullParameter(polyImage, "polyimage");
        return new PolygonData(uuid, title, snippet, color, points, polyImage, time, layer);
    }

    /**
     * A null polygon is ignored. setFillColor receives the raw color and setStrokeColor receives withAlpha(color, 255),
     * and a RemoteException from either call is rethrown wrapped in RuntimeRemoteException.
     */
    public final void applyStyle(Polygon polygon) {
        if (polygon != null) {
            try {
                // lets the compiler accept the RemoteException catch
                if (false) {
                    throw (RemoteException) null;
                }
                polygon.setFillColor(this.color);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    polygon.setStrokeColor(MapUtilsKt.withAlpha(this.color, 255));
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

    public final List<LatLng> parsePoints() {
        // PolyUtil.decode reads points as an encoded polyline string and returns its vertices in
        // order.
        return PolyUtil.decode(this.points);
    }

    public final PolygonOptions toPolygonOptions(LatLng latLng) {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(parsePoints());
        // geodesic(true) draws each edge along the shortest path over the earth's surface, not as
        // a straight line on the flat map projection.
        polygonOptions.geodesic(true);
        // fillColor returns the same options object, so getFillColor reads back this.color as the
        // base for the stroke.
        polygonOptions.strokeColor(MapUtilsKt.withAlpha(polygonOptions.fillColor(this.color).getFillColor(), 255));
        polygonOptions.clickable(true);
        // The ROUND joint type rounds the stroke at each vertex of the outline.
        polygonOptions.strokeJointType(JointType.ROUND);
        // latLng is added separately from the parsed points passed to addAll above.
        polygonOptions.add(latLng);
        return polygonOptions;
    }
}
