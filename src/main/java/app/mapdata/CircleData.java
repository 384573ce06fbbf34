package app.mapdata;

import android.graphics.Color;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import coordinates.CoordinateParser;
import coordinates.LatLngPair;

import app.location.MapUtilsKt;

import java.util.Objects;

/**
 * hashCode dereferences every string field except layer, which it hashes as 0 when null, so only
 * layer may hold null.
 */
public final class CircleData {

    public String uuid;
    public String title;
    public String snippet;
    public int color;
    public String position;
    public double radius;
    public String circleImage;
    public long time;
    public String layer;

    public CircleData() {
        // Mask 511 sets all nine bits, so every field takes its default and the literal arguments
        // are not used. The defaults are empty strings, the default color, radius 0.0, the current
        // time and layer "Main".
        this("", "", "", 0, "", 0.0, "", 0, "Main", 511);
    }

    public CircleData(String uuid, String title, String snippet, int color, String position, double radius, String circleImage, long time, String layer) {
        q5.e_2.i(uuid, "uuid");
        q5.e_2.i(title, "title");
        q5.e_2.i(snippet, "snippet");
        q5.e_2.i(position, "position");
        q5.e_2.i(circleImage, "circleimage");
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

    // String arguments are ignored: a set mask bit gives the default, an unset one gives null
    public CircleData(String uuid, String title, String snippet, int color, String position, double radius, String circleImage, long time, String layer, int mask) {
        // The bits are 1 uuid, 2 title, 4 snippet, 8 color, 16 position, 32 radius, 64
        // circleImage, 128 time and 256 layer. For color, radius and time an unset bit keeps the
        // argument.
        this((mask & 1) != 0 ? "" : null, (mask & 2) != 0 ? "" : null, (mask & 4) != 0 ? "" : null, (mask & 8) != 0 ? Color.parseColor("#50DC143C") : color, (mask & 16) != 0 ? "" : null, (mask & 32) != 0 ? 0.0 : radius, (mask & 64) == 0 ? null : "", (mask & 128) != 0 ? System.currentTimeMillis() : time, (mask & 256) != 0 ? "Main" : null);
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
        return q5.e_2.e(this.uuid, circleData.uuid) && q5.e_2.e(this.title, circleData.title) && q5.e_2.e(this.snippet, circleData.snippet) && this.color == circleData.color && q5.e_2.e(this.position, circleData.position) && q5.e_2.e(this.radius, circleData.radius) && q5.e_2.e(this.circleImage, circleData.circleImage) && this.time == circleData.time && q5.e_2.e(this.layer, circleData.layer);
    }

    @Override
    public int hashCode() {
        // radius is hashed by its bit pattern and time by its long value, each folded as high word
        // XOR low word. A field added to equals must also be added here, or equal objects could
        // hash differently.
        long radiusBits = Double.doubleToLongBits(this.radius);
        return (((((((this.uuid.hashCode() * 31 + this.title.hashCode()) * 31 + this.snippet.hashCode()) * 31 + this.color) * 31 + this.position.hashCode()) * 31 + (int) (radiusBits ^ (radiusBits >>> 32))) * 31 + this.circleImage.hashCode()) * 31 + (int) (this.time ^ (this.time >>> 32))) * 31 + (this.layer == null ? 0 : this.layer.hashCode());
    }

    @Override
    public String toString() {
        return "CircleData(uuid=" + this.uuid + ", title=" + this.title + ", snippet=" + this.snippet + ", color=" + this.color + ", position=" + this.position + ", radius=" + this.radius + ", circleimage=" + this.circleImage + ", time=" + this.time + ", layer=" + ((Object) this.layer) + ')';
    }

    // String arguments are ignored: string fields not selected by the mask become null
    public static CircleData copy$default(CircleData circleData, String uuid, String title, String snippet, int color, String position, double radius, String circleImage, long time, String layer, int mask) {
        // This uses the same bit layout as the constructor. An unset bit keeps the passed color,
        // radius or time, so mask 511 gives a field-for-field copy.
        uuid = (mask & 1) != 0 ? circleData.uuid : null;
        title = (mask & 2) != 0 ? circleData.title : null;
        snippet = (mask & 4) != 0 ? circleData.snippet : null;
        color = (mask & 8) != 0 ? circleData.color : color;
        position = (mask & 16) != 0 ? circleData.position : null;
        radius = (mask & 32) != 0 ? circleData.radius : radius;
        circleImage = (mask & 64) != 0 ? circleData.circleImage : null;
        time = (mask & 128) != 0 ? circleData.time : time;
        layer = (mask & 256) != 0 ? circleData.layer : null;
        Objects.requireNonNull(circleData);
        q5.e_2.i(uuid, "uuid");
        q5.e_2.i(title, "title");
        q5.e_2.i(snippet, "snippet");
        q5.e_2.i(position, "position");
        q5.e_2.i(circleImage, "circleimage");
        return new CircleData(uuid, title, snippet, color, position, radius, circleImage, time, layer);
    }

    /**
     * A null circle is ignored. A RemoteException from either call is rethrown wrapped in d1.c_2.
     */
    public final void applyStyle(m4.d_2 circle) {
        if (circle != null) {
            int n = this.color;
            try {
                // lets the compiler accept the RemoteException catch
                if (false) {
                    throw (RemoteException) null;
                }
                circle.a.k(n);
                // k receives the raw color, and J0 receives withAlpha(color, 255).
                int n2 = MapUtilsKt.withAlpha(this.color, 255);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    circle.a.J0(n2);
                } catch (RemoteException e) {
                    throw new d1.c_2(e);
                }
            } catch (RemoteException e) {
                throw new d1.c_2(e);
            }
        }
    }

    public final LatLng toLatLng() {
        LatLngPair parsed = CoordinateParser.parse(this.position);
        return new LatLng(parsed.latitude, parsed.longitude);
    }

    /**
     * This uses the position argument, not this.position. j takes the raw color and i takes the
     * withAlpha(color, 255) result.
     */
    public final m4.e_2 toCircleOptions(LatLng position) {
        m4.e_2 circleOptions = new m4.e_2();
        circleOptions.f = position;
        circleOptions.g = this.radius;
        circleOptions.i = MapUtilsKt.withAlpha(circleOptions.j = this.color, 255);
        circleOptions.m = true;
        return circleOptions;
    }
}
