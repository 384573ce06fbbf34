package app.kml

import android.graphics.Color
import app.vellevo.SettingsFragment
import parser.CoordinateParser
import app.location.toLatLng
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.UUID
import com.google.maps.android.PolyUtil
import com.google.maps.android.data.kml.KmlContainer
import com.google.maps.android.data.kml.KmlLayer
import com.google.maps.android.data.kml.KmlLineString
import com.google.maps.android.data.kml.KmlPlacemark
import com.google.maps.android.data.kml.KmlPoint
import com.google.maps.android.data.kml.KmlPolygon
import com.google.maps.android.data.kml.KmlStyle

@Suppress("unused")
class KmlFeatureCollector(layer: KmlLayer) {

    var lines = ArrayList<PolylineData>()
    var points = ArrayList<MarkerData>()
    var polygons = ArrayList<PolygonData>()

    var hasFeatures: Boolean = false
    var bounds: LatLngBounds.Builder = LatLngBounds.Builder()

    init {
        // These placemarks get no container, so findStyle only sees their own style.
        if (layer.hasPlacemarks()) {
            addPlacemarks(layer.placemarks, null)
        }

        // Containers are walked only when the layer has any.
        if (layer.hasContainers()) {
            addContainers(layer.containers)
        }
    }


    /**
     * Adds the placemarks of all KML containers, including nested ones
     *
     * @param containers KML containers to be added
     */
    fun addContainers(containers: Iterable<KmlContainer>) {
        for (container in containers) {
            addPlacemarks(container.placemarks, container)
            // Recursion goes one level per nesting, and only into containers that have any.
            if (container.hasContainers()) {
                addContainers(container.containers)
            }
        }
    }

    /**
     * Adds and stores each placemark object
     *
     * @param placemarks placemark objects to be added
     */
    fun addPlacemarks(placemarks: Iterable<KmlPlacemark>, container: KmlContainer?) {

        for (placemark in placemarks) {

            // A null geometry or any other type name is skipped and leaves hasFeatures unchanged.
            when(placemark.geometry?.geometryType) {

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
    private fun findStyle(placemark: KmlPlacemark, container: KmlContainer?): KmlStyle? {
        // The lookup order is: the placemark's own style, then the container's style keyed by
        // the placemark's style id, then the container's style map from that id to a style id.
        // The result is null when none match.
        var style = placemark.inlineStyle
        if (style == null) {
            style = container?.getStyle(placemark.styleId)
            if (style == null) {
                val inlineStyle: String? = container?.getStyleIdFromMap(placemark.styleId)
                style = container?.getStyle(inlineStyle)
            }
        }
        return style
    }

    /**
     * Parses the KmlLineString into a PolylineData object colored by the style
     */
    private fun parseLine(placemark: KmlPlacemark, container: KmlContainer?): PolylineData? {
        return try {
            // Any exception here, including a failed cast, yields null, and the placemark is
            // dropped.
            if (placemark.geometry.geometryType != "LineString") return null
            val lineString = placemark.geometry as KmlLineString
            val style = findStyle(placemark, container)
            PolylineData().also { data ->
                data.uuid = "kml${UUID.randomUUID()}"
                data.layer = SettingsFragment.getCurrentLayer()
                data.points = PolyUtil.encode(lineString.geometryObject)
                data.title = placemark.getProperty("name") ?: ""
                data.snippet = placemark.getProperty("description") ?: ""
                // Falls back to #0086E3 when no style or color is present.
                data.color = style?.polylineOptions?.color ?: Color.parseColor("#0086E3")
            }
        } catch(e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Parses the KmlPolygon into a PolygonData object colored by the style
     */
    private fun parsePolygon(placemark: KmlPlacemark, container: KmlContainer?): PolygonData? {
        return try {
            if (placemark.geometry.geometryType != "Polygon") return null
            val polygonData = placemark.geometry as KmlPolygon
            val style = findStyle(placemark, container)
            PolygonData().also { data ->
                data.uuid = "kml${UUID.randomUUID()}"
                data.layer = SettingsFragment.getCurrentLayer()
                data.points = PolyUtil.encode(polygonData.outerBoundaryCoordinates)
                data.title = placemark.getProperty("name") ?: ""
                data.snippet = placemark.getProperty("description") ?: ""
                data.color = style?.polygonOptions?.fillColor ?: Color.parseColor("#0086E3")
            }
        } catch(e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Parses the KmlPoint into a MarkerData object whose icon depends on the style
     */
    private fun parsePoint(placemark: KmlPlacemark, container: KmlContainer?): MarkerData? {
        return try {
            if (placemark.geometry.geometryType != "Point") return null
            val pointData = placemark.geometry as KmlPoint
            val style = findStyle(placemark, container)
            MarkerData().also { data ->
                data.uuid = "kml${UUID.randomUUID()}"
                data.layer = SettingsFragment.getCurrentLayer()
                data.setTitle(placemark.getProperty("name") ?: "")
                data.setSnippet(placemark.getProperty("description") ?: "")
                val styleUrl = style?.iconUrl
                try {
                    applyIcon(data, style, styleUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                    data.color = 0xFFB20016.toInt()
                    data.setMarkerIcon("")
                }


                val position = LatLng(pointData.geometryObject.latitude, pointData.geometryObject.longitude)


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


    private fun applyIcon(data: MarkerData, style: KmlStyle?, styleUrl: String?) {
        // A non-null styleUrl implies a non-null style, since it came from style?.iconUrl. The "http"
        // prefix also matches "https" URLs, which are used as the icon unchanged.
        if (styleUrl != null && style!!.iconUrl.startsWith("http")) {
            data.setMarkerIcon(style.iconUrl)
        } else if (style?.iconUrl?.contains("::") == true) {
            // "<icon>::<color>" carries the marker icon and its color
            val parts = style.iconUrl.trim().split("::")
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
