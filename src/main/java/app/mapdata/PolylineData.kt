/*
 * A mutable row for one stored line, whose geometry lives in points as an encoded polyline string.
 * parsePoints and applyStyle convert that string to and from LatLng lists, and toPolylineOptions
 * builds clickable geodesic options from it. time defaults to the moment the object is created,
 * and layer defaults to Main.
 */
package app.mapdata

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil

/**
 * The PolylineData entity (table PolylineData): drawn lines, routes and recorded tracks. points holds
 * the line as an encoded polyline string, as for PolygonData.
 */
data class PolylineData(
    @JvmField var uuid: String = "",
    @JvmField var title: String = "",
    @JvmField var snippet: String = "",
    @JvmField var color: Int = -0xff7a1d,
    @JvmField var points: String = "",
    @JvmField var polyImage: String = "",
    @JvmField var time: Long = System.currentTimeMillis(),
    @JvmField var layer: String? = "Main"
) {
    fun parsePoints(): List<LatLng> = PolyUtil.decode(points)

    /** Stores the given line as this entry's points. */
    fun applyStyle(line: List<LatLng>) {
        // Only points is overwritten; color, title and the other fields stay as they were.
        points = PolyUtil.encode(line)
    }

    /** The stored points, or start alone for a line that has none yet. */
    fun toPolylineOptions(start: LatLng): PolylineOptions = PolylineOptions()
        .addAll(if (points.isEmpty()) listOf(start) else parsePoints())
        .color(color)
        .geodesic(true)
        .clickable(true)
}
