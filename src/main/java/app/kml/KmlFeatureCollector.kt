package app.kml

import android.graphics.Color
import app.vellevo.SettingsFragment
import app.geohash.CoordinateParser
import app.location.toLatLng
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.UUID
import u8.g_2
import w8.a_2
import w8.d_2
import w8.e_2
import w8.h_2
import w8.i_2
import w8.j_2
import w8.k_2
import w8.l_2

@Suppress("unused")
class KmlFeatureCollector(layer: d_2) {

    var lines = ArrayList<PolylineData>()
    var points = ArrayList<MarkerData>()
    var polygons = ArrayList<PolygonData>()

    var hasFeatures: Boolean = false
    var bounds: LatLngBounds.Builder = LatLngBounds.Builder()

    init {
        // layer.a must be a g_2, or the cast throws. These placemarks get no container, so
        // findStyle only sees their own style.
        if ((layer.a as g_2).b.size > 0) {
            addPlacemarks((layer.a as g_2).b.keys, null)
        }

        // Containers are walked only when layer.a is also a k_2 with a non-empty v.
        if (layer.a is k_2 && (layer.a as k_2).v.size > 0) {
            addContainers((layer.a as? k_2)?.v!!)
        }
    }


    /**
     * Adds the placemarks of all KML containers, including nested ones
     *
     * @param containers KML containers to be added
     */
    fun addContainers(containers: Iterable<a_2>) {
        for (container in containers) {
            addPlacemarks(container.b.keys, container)
            // Recursion goes one level per nesting, and only into containers whose a() is true.
            if (container.a()) {
                addContainers(container.c)
            }
        }
    }

    /**
     * Adds and stores each placemark object
     *
     * @param placemarks placemark objects to be added
     */
    fun addPlacemarks(placemarks: Iterable<h_2>, container: a_2?) {

        for (placemark in placemarks) {

            // A null geometry or any other type name is skipped and leaves hasFeatures unchanged.
            when(placemark.c?.a()) {

                "LineString" -> {
                    val data = parseLine(placemark, container) ?: continue
                    lines.add(data)
                    data.parsePoints().forEach { bounds.include(it) }
                }

                "Polygon" -> {
                    parsePolygon(placemark, container)?.also { data ->
                        polygons.add(data)
                        data.parsePoints().forEach { bounds.include(it) }
                    } ?: continue
                }

                "Point" -> {
                    val data = parsePoint(placemark, container) ?: continue
                    points.add(data)
                    bounds.include(data.position.toLatLng())
                }

                else -> continue
            }

            // This is set only after a feature was stored. Check it before bounds.build(), because
            // the builder throws when nothing was included.
            hasFeatures = true
        }
    }

    /**
     * Finds the style of the Placemark and returns it
     */
    private fun findStyle(placemark: h_2, container: a_2?): l_2? {
        // The lookup order is: the placemark's own style, then the container's f keyed by
        // placemark.a, then the container's e mapping placemark.a to a key into f. The result is
        // null when none match.
        var style = placemark.e
        if (style == null) {
            style = container?.f?.get(placemark.a)
            if (style == null) {
                val inlineStyle: String? = container?.e?.get(placemark.a)
                style = container?.f?.get(inlineStyle)
            }
        }
        return style
    }

    /**
     * Parses the KmlLineString into a PolylineData object colored by the style
     */
    private fun parseLine(placemark: h_2, container: a_2?): PolylineData? {
        return try {
            // Any exception here, including a failed cast, yields null, and the placemark is
            // dropped.
            if (placemark.c.a() != "LineString") return null
            val lineString = placemark.c as e_2
            val style = findStyle(placemark, container)
            PolylineData().also { data ->
                data.uuid = "kml${UUID.randomUUID()}"
                data.layer = SettingsFragment.getCurrentLayer()
                data.points = ArrayList(lineString.a)
                data.title = placemark.b["name"] ?: ""
                data.snippet = placemark.b["description"] ?: ""
                // Falls back to #0086E3 when no style or color is present.
                data.color = style?.e()?.h ?: Color.parseColor("#0086E3")
            }
        } catch(e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Parses the KmlPolygon into a PolygonData object colored by the style
     */
    private fun parsePolygon(placemark: h_2, container: a_2?): PolygonData? {
        return try {
            if (placemark.c.a() != "Polygon") return null
            val polygonData = placemark.c as j_2
            val style = findStyle(placemark, container)
            PolygonData().also { data ->
                data.uuid = "kml${UUID.randomUUID()}"
                data.layer = SettingsFragment.getCurrentLayer()
                data.points = t4.a_2.u(polygonData.a)
                data.title = placemark.b["name"] ?: ""
                data.snippet = placemark.b["description"] ?: ""
                data.color = style?.d()?.j ?: Color.parseColor("#0086E3")
            }
        } catch(e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Parses the KmlPoint into a MarkerData object whose icon depends on the style
     */
    private fun parsePoint(placemark: h_2, container: a_2?): MarkerData? {
        return try {
            if (placemark.c.a() != "Point") return null
            val pointData = placemark.c as i_2
            val style = findStyle(placemark, container)
            MarkerData().also { data ->
                data.uuid = "kml${UUID.randomUUID()}"
                data.layer = SettingsFragment.getCurrentLayer()
                data.setTitle(placemark.b["name"] ?: "")
                data.setSnippet(placemark.b["description"] ?: "")
                val styleUrl = style?.h
                try {
                    applyIcon(data, style, styleUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                    data.color = 0xFFB20016.toInt()
                    data.setMarkerIcon("")
                }


                val position = LatLng(pointData.a.latitude, pointData.a.longitude)


                // The position is stored encoded. addPlacemarks decodes it with toLatLng for the
                // bounds.
                data.position = CoordinateParser.encode(
                    position.latitude,
                    position.longitude
                )

            }

        } catch(e: Exception) {
            e.printStackTrace()
            null
        }
    }


    private fun applyIcon(data: MarkerData, style: l_2?, styleUrl: String?) {
        // A non-null styleUrl implies a non-null style, since it came from style?.h. The "http"
        // prefix also matches "https" URLs, which are used as the icon unchanged.
        if (styleUrl != null && style!!.h.startsWith("http")) {
            data.setMarkerIcon(style.h)
        } else if (style?.h?.contains("::") == true) {
            // "<icon>::<color>" carries the marker icon and its color
            val parts = style.h.trim().split("::")
            data.setMarkerIcon(parts[0])
            // For "pin::-65536" the icon is "pin" and the color is -65536. A non-decimal or
            // missing color throws, which parsePoint catches and handles with the default red,
            // no-icon fallback.
            data.color = parts[1].toInt()
        } else {
            data.color = 0xFFB20016.toInt()
            data.setMarkerIcon("")
        }
    }
}
