/*
 * encode uses Double.toString, whose shortest form reads back to the same double; parse trims the
 * comma-separated parts and takes the first two, ignoring extras and throwing when fewer than two
 * exist.
 */
package parser

import com.google.android.gms.maps.model.LatLng

/**
 * The text form of a position in the database columns (MarkerData.position, CircleData.position):
 * "latitude,longitude" in decimal degrees, written in full so that parse(encode(p)) gives p back.
 */
object CoordinateParser {
    @JvmStatic
    fun encode(lat: Double, lng: Double): String = "$lat,$lng"

    @JvmStatic
    fun parse(text: String): LatLng {
        val (lat, lng) = text.split(',').map { it.trim().toDouble() }
        return LatLng(lat, lng)
    }
}
