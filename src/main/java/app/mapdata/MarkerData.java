/*
 * Holds one saved map marker: a position string, a title, a snippet, icon and image names, a
 * color, a timestamp and a layer. It builds MarkerOptions from these fields. Its masked
 * constructor and copy$default take an int mask in which each bit picks, for one field, a default
 * or this entry's value instead of the passed argument. toMarkerOptions sets the position, text
 * and anchors straight away, but hands the icon to IconLoader, which fills it in through a
 * callback. The fields are public and mutable, and setters exist for the icon, the image, the
 * title and the snippet.
 */
package app.mapdata;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.location.MapUtilsKt;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import app.marker.IconLoader;

public final class MarkerData {

    public String uuid;
    public String title;
    public String snippet;
    public String markerIcon;
    public String position;
    public String markerImage;
    public int color;
    public long time;
    public String layer;

    public MarkerData() {
        // Mask 511 covers all nine bits, so the arguments are ignored and every field gets its
        // default, including the current time and the parsed default color.
        this("", "", "", "", "", "", 0, 0, "Main", 511);
    }

    /**
     * Six strings are checked for null here: every String field except layer.
     */
    public MarkerData(String uuid, String title, String snippet, String markerIcon, String position, String markerImage, int color, long time, String layer) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(snippet, "snippet");
        Intrinsics.checkNotNullParameter(markerIcon, "markericon");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(markerImage, "markerimage");
        this.uuid = uuid;
        this.title = title;
        this.snippet = snippet;
        this.markerIcon = markerIcon;
        this.position = position;
        this.markerImage = markerImage;
        this.color = color;
        this.time = time;
        this.layer = layer;
    }

    // A set mask bit gives the default, an unset one keeps the argument
    public MarkerData(String uuid, String title, String snippet, String markerIcon, String position, String markerImage, int color, long time, String layer, int mask) {
        // The bits are 1 uuid, 2 title, 4 snippet, 8 markerIcon, 16 position, 32 markerImage, 64
        // color, 128 time and 256 layer. Color is bit 64 here, not 8 as in CircleData.
        this((mask & 1) != 0 ? "" : uuid, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : snippet, (mask & 8) != 0 ? "" : markerIcon, (mask & 16) != 0 ? "" : position, (mask & 32) != 0 ? "" : markerImage, (mask & 64) != 0 ? Color.parseColor("#C7104B") : color, (mask & 128) != 0 ? System.currentTimeMillis() : time, (mask & 256) != 0 ? "Main" : layer);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MarkerData)) {
            return false;
        }
        MarkerData markerData = (MarkerData) other;
        // Every field is compared. color and time are compared by value and the strings with
        // Intrinsics.areEqual, so a null layer equals another null layer.
        return Intrinsics.areEqual(this.uuid, markerData.uuid) && Intrinsics.areEqual(this.title, markerData.title) && Intrinsics.areEqual(this.snippet, markerData.snippet) && Intrinsics.areEqual(this.markerIcon, markerData.markerIcon) && Intrinsics.areEqual(this.position, markerData.position) && Intrinsics.areEqual(this.markerImage, markerData.markerImage) && this.color == markerData.color && this.time == markerData.time && Intrinsics.areEqual(this.layer, markerData.layer);
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier chain over all nine fields in declaration order. time is folded
        // as in Long.hashCode, and a null layer adds 0.
        return (((((((this.uuid.hashCode() * 31 + this.title.hashCode()) * 31 + this.snippet.hashCode()) * 31 + this.markerIcon.hashCode()) * 31 + this.position.hashCode()) * 31 + this.markerImage.hashCode()) * 31 + this.color) * 31 + (int) (this.time ^ (this.time >>> 32))) * 31 + (this.layer == null ? 0 : this.layer.hashCode());
    }

    @Override
    public String toString() {
        return "MarkerData(uuid=" + this.uuid + ", title=" + this.title + ", snippet=" + this.snippet + ", markericon=" + this.markerIcon + ", position=" + this.position + ", markerimage=" + this.markerImage + ", color=" + this.color + ", time=" + this.time + ", layer=" + this.layer + ')';
    }

    // The Kotlin callers' copy(): every mask bit set, so each field is taken from this entry
    public final MarkerData copy() {
        // Mask 511 replaces each null or zero argument with this entry's field, so none of those
        // arguments is used.
        return copy$default(this, null, null, null, null, null, null, 0, 0L, null, 511);
    }

    // Fields selected by the mask are copied from this entry, the others take the arguments
    public static MarkerData copy$default(MarkerData markerData, String uuid, String title, String snippet, String markerIcon, String position, String markerImage, int color, long time, String layer, int mask) {
        // This uses the same layout as the constructor. An unset bit keeps the passed value, so
        // mask 511 gives a full copy.
        uuid = (mask & 1) != 0 ? markerData.uuid : uuid;
        title = (mask & 2) != 0 ? markerData.title : title;
        snippet = (mask & 4) != 0 ? markerData.snippet : snippet;
        markerIcon = (mask & 8) != 0 ? markerData.markerIcon : markerIcon;
        position = (mask & 16) != 0 ? markerData.position : position;
        markerImage = (mask & 32) != 0 ? markerData.markerImage : markerImage;
        color = (mask & 64) != 0 ? markerData.color : color;
        time = (mask & 128) != 0 ? markerData.time : time;
        layer = (mask & 256) != 0 ? markerData.layer : layer;
        Objects.requireNonNull(markerData);
        // If a bit is unset and its string argument is null, these checks throw before any entry
        // is built.
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(snippet, "snippet");
        Intrinsics.checkNotNullParameter(markerIcon, "markericon");
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(markerImage, "markerimage");
        return new MarkerData(uuid, title, snippet, markerIcon, position, markerImage, color, time, layer);
    }

    public final MarkerOptions toMarkerOptions(Activity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final MarkerOptions markerOptions = new MarkerOptions();
        // The position string is converted by MapUtilsKt.toLatLng, not by the CoordinateParser
        // that CircleData uses.
        markerOptions.position(MapUtilsKt.toLatLng(position));
        markerOptions.title(title);
        markerOptions.snippet(snippet);
        // In the Maps API, anchor fractions run from (0,0) at the icon's top-left to (1,1) at its
        // bottom-right. So (0.5, 1.0) puts the info window at the bottom centre of the icon.
        markerOptions.infoWindowAnchor(0.5f, 1.0f);
        // When markerIcon contains "anchorcenter", the anchor's v becomes 0.5, otherwise 1.0. u
        // is 0.5 in both cases.
        float anchorV = markerIcon.contains("anchorcenter") ? 0.5f : 1.0f;
        // For example, an icon whose name contains "anchorcenter" gets anchor (0.5, 0.5), which
        // puts the middle of the icon on the position. Any other icon has its bottom centre on the
        // position.
        markerOptions.anchor(0.5f, anchorV);
        // The icon is set only inside onBitmapLoaded. The options returned below carry the icon
        // only once IconLoader has called back, and until then the Maps default marker applies.
        IconLoader.load(context, this, new IconLoader.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        });
        return markerOptions;
    }

    public final void setMarkerIcon(String markerIcon) {
        // This throws on null, which keeps markerIcon non-null for the contains call in
        // toMarkerOptions.
        Intrinsics.checkNotNullParameter(markerIcon, "<set-?>");
        this.markerIcon = markerIcon;
    }

    public final void setMarkerImage(String markerImage) {
        this.markerImage = markerImage;
    }

    public final void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
