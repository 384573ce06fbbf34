/*
 * Holds one saved map circle: a position string, a radius, a color, a title, a snippet, an image
 * name, a timestamp and a layer. It turns these into Google Maps objects. The masked constructor
 * and copy$default take an int mask in which each bit picks, for one field, either a default or
 * this entry's value in place of the passed argument. toLatLng parses the stored position.
 * toCircleOptions builds options for a new circle around a centre that the caller supplies, and
 * applyStyle pushes the color onto a circle that is already on the map. equals and hashCode cover
 * all nine fields.
 */
package app.mapdata;

import android.graphics.Color;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import parser.CoordinateParser;

import app.location.MapUtilsKt;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CircleData {

    public String uuid;
    public String title;
    public String snippet;
    public int color;
    /**
     * position is kept as text, and toLatLng turns it into coordinates through CoordinateParser.
     * toCircleOptions never reads it and uses its LatLng argument instead.
     */
    public String position;
    public double radius;
    public String circleImage;
    public long time;
    /**
     * layer may be null: the nine-argument constructor does not check it, and equals, hashCode and
     * toString all accept a null layer.
     */
    public String layer;

    /**
     * Mask 511 sets all nine bits, so every argument here is discarded. The result has empty
     * strings, radius 0.0, the parsed default color, the current time and layer "Main".
     */
    public CircleData() {
        this("", "", "", 0, "", 0.0, "", 0, "Main", 511);
    }

    /**
     * The five strings other than layer are checked for null before any field is stored, so a null
     * one throws and no entry is built. color, radius and time are primitives and need no check.
     */
    public CircleData(String uuid, String title, String snippet, int color, String position, double radius, String circleImage, long time, String layer) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(snippet, "snippet");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(circleImage, "circleimage");
        this.uuid = uuid;
        this.title = title;
        this.snippet = snippet;
        this.color = color;
        this.position = position;
        this.radius = radius;
        this.circleImage = circleImage;
        this.time = time;
        this.layer = layer;
    }

    // A set mask bit gives the default, an unset one keeps the argument
    public CircleData(String uuid, String title, String snippet, int color, String position, double radius, String circleImage, long time, String layer, int mask) {
        // The bits are 1 uuid, 2 title, 4 snippet, 8 color, 16 position, 32 radius, 64
        // circleImage, 128 time and 256 layer.
        this((mask & 1) != 0 ? "" : uuid, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : snippet, (mask & 8) != 0 ? Color.parseColor("#50DC143C") : color, (mask & 16) != 0 ? "" : position, (mask & 32) != 0 ? 0.0 : radius, (mask & 64) != 0 ? "" : circleImage, (mask & 128) != 0 ? System.currentTimeMillis() : time, (mask & 256) != 0 ? "Main" : layer);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CircleData)) {
            return false;
        }
        CircleData circleData = (CircleData) other;
        // radius is compared with Double.compare, so two NaN radii count as equal and 0.0 differs
        // from -0.0. This matches the bit-based hash below.
        return Intrinsics.areEqual(this.uuid, circleData.uuid) && Intrinsics.areEqual(this.title, circleData.title) && Intrinsics.areEqual(this.snippet, circleData.snippet) && this.color == circleData.color && Intrinsics.areEqual(this.position, circleData.position) && Double.compare(this.radius, circleData.radius) == 0 && Intrinsics.areEqual(this.circleImage, circleData.circleImage) && this.time == circleData.time && Intrinsics.areEqual(this.layer, circleData.layer);
    }

    @Override
    public int hashCode() {
        // Folding the 64-bit patterns of radius and time by XOR of their two halves gives the same
        // values as Double.hashCode and Long.hashCode. A null layer adds 0.
        long radiusBits = Double.doubleToLongBits(this.radius);
        return (((((((this.uuid.hashCode() * 31 + this.title.hashCode()) * 31 + this.snippet.hashCode()) * 31 + this.color) * 31 + this.position.hashCode()) * 31 + (int) (radiusBits ^ (radiusBits >>> 32))) * 31 + this.circleImage.hashCode()) * 31 + (int) (this.time ^ (this.time >>> 32))) * 31 + (this.layer == null ? 0 : this.layer.hashCode());
    }

    @Override
    public String toString() {
        return "CircleData(uuid=" + this.uuid + ", title=" + this.title + ", snippet=" + this.snippet + ", color=" + this.color + ", position=" + this.position + ", radius=" + this.radius + ", circleimage=" + this.circleImage + ", time=" + this.time + ", layer=" + this.layer + ')';
    }

    // The Kotlin callers' copy(): every mask bit set, so each field is taken from this entry
    public final CircleData copy() {
        // None of the null or zero arguments reaches the result, because mask 511 replaces each of
        // them with this entry's value.
        return copy$default(this, null, null, null, 0, null, 0.0, null, 0L, null, 511);
    }

    // Fields selected by the mask are copied from this entry, the others take the arguments
    public static CircleData copy$default(CircleData circleData, String uuid, String title, String snippet, int color, String position, double radius, String circleImage, long time, String layer, int mask) {
        // This uses the same bit layout as the constructor. An unset bit keeps the passed value,
        // so mask 511 gives a field-for-field copy.
        uuid = (mask & 1) != 0 ? circleData.uuid : uuid;
        title = (mask & 2) != 0 ? circleData.title : title;
        snippet = (mask & 4) != 0 ? circleData.snippet : snippet;
        color = (mask & 8) != 0 ? circleData.color : color;
        position = (mask & 16) != 0 ? circleData.position : position;
        radius = (mask & 32) != 0 ? circleData.radius : radius;
        circleImage = (mask & 64) != 0 ? circleData.circleImage : circleImage;
        time = (mask & 128) != 0 ? circleData.time : time;
        layer = (mask & 256) != 0 ? circleData.layer : layer;
        Objects.requireNonNull(circleData);
        // If a bit is unset and its string argument is null, these checks throw before the
        // constructor is reached.
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(snippet, "snippet");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(circleImage, "circleimage");
        return new CircleData(uuid, title, snippet, color, position, radius, circleImage, time, layer);
    }

    /**
     * A null circle is ignored. A RemoteException from either call is rethrown wrapped in RuntimeRemoteException.
     */
    public final void applyStyle(Circle circle) {
        if (circle != null) {
            try {
                // lets the compiler accept the RemoteException catch
                if (false) {
                    throw (RemoteException) null;
                }
                circle.setFillColor(this.color);
                // setFillColor receives the raw color, and setStrokeColor receives withAlpha(color, 255).
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    circle.setStrokeColor(MapUtilsKt.withAlpha(this.color, 255));
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

    public final LatLng toLatLng() {
        // CoordinateParser.parse yields an object with latitude and longitude, and a new LatLng is
        // built from just those two values.
        LatLng parsed = CoordinateParser.parse(this.position);
        return new LatLng(parsed.latitude, parsed.longitude);
    }

    /**
     * This uses the position argument, not this.position. the fill takes the raw color and the
     * stroke takes the withAlpha(color, 255) result.
     */
    public final CircleOptions toCircleOptions(LatLng position) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(position);
        circleOptions.radius(this.radius);
        // fillColor returns the same options object, so getFillColor reads back this.color, and
        // the stroke is derived from the color that was just set.
        circleOptions.strokeColor(MapUtilsKt.withAlpha(circleOptions.fillColor(this.color).getFillColor(), 255));
        // clickable(true) lets the map report taps on this circle to its circle click listener.
        circleOptions.clickable(true);
        return circleOptions;
    }
}
