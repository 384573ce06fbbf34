/*
 * Builds the whole KML text in one StringBuilder and writes it to a file named after the given
 * name. writeKml picks the name and folder and turns any failure into null; buildKml emits
 * markers, then polylines, then polygons, each through placemark, which escapes the name and
 * description it adds.
 */
package app.export

import android.content.Context
import app.location.ColorFormatter
import app.location.toLatLng
import app.location.withAlpha
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import com.drabelor.App
import com.google.android.gms.maps.model.LatLng
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Writes saved markers, polylines and polygons as one KML document of placemarks that the KML
 * import (KmlFeatureCollector) reads back: name, description, a marker's icon as "icon::color" (or
 * its http address) in the IconStyle href, the line colour in LineStyle and the fill in PolyStyle.
 * The file goes to the scratch folder <base>/temp/; saving copies it into <base>/kml/.
 */
class KmlExporter(private val context: Context) {

    /** Returns the written file, or null when there is nothing to write or writing fails. */
    fun writeKml(
        name: String,
        markers: List<MarkerData> = emptyList(),
        polylines: List<PolylineData> = emptyList(),
        polygons: List<PolygonData> = emptyList()
    ): File? {
        // Nothing is written, not even an empty document, when all three lists are empty.
        if (markers.isEmpty() && polylines.isEmpty() && polygons.isEmpty()) return null
        // A blank name becomes the current time as day-month-year_hour-minute-second, which also
        // names the document.
        val fileName = name.ifBlank { SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(Date()) }
        return try {
            val folder = File(App.getBaseFolder() + "/temp/")
            // A folder that cannot be created makes writeText throw, and the catch turns that into
            // null.
            folder.mkdirs()
            val file = File(folder, "$fileName.kml")
            // writeText writes UTF-8 by default, matching the encoding the XML header declares.
            file.writeText(buildKml(fileName, markers, polylines, polygons))
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun buildKml(
        name: String,
        markers: List<MarkerData>,
        polylines: List<PolylineData>,
        polygons: List<PolygonData>
    ): String {
        val kml = StringBuilder()
        kml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
        kml.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n")
        kml.append("<name>").append(escape(name)).append("</name>\n")
        for (marker in markers) {
            // The prefix test also takes https addresses, which are kept whole; any other icon
            // gets its colour appended after ::.
            val icon = if (marker.markerIcon.startsWith("http")) marker.markerIcon
            else marker.markerIcon + "::" + marker.color
            placemark(kml, marker.title, marker.snippet,
                "<IconStyle><Icon><href>${escape(icon)}</href></Icon></IconStyle>",
                "<Point><coordinates>${coordinates(listOf(toLatLng(marker.position)))}</coordinates></Point>")
        }
        for (polyline in polylines) {
            placemark(kml, polyline.title, polyline.snippet,
                "<LineStyle><color>${ColorFormatter.colorToHex(polyline.color)}</color><width>4</width></LineStyle>",
                "<LineString><tessellate>1</tessellate><coordinates>${coordinates(polyline.parsePoints())}</coordinates></LineString>")
        }
        // A ring [A, B, C] becomes [A, B, C, A]; an empty or already closed ring is kept as it is.
        for (polygon in polygons) {
            // A KML ring repeats its first point at the end.
            val ring = polygon.parsePoints().let { if (it.isNotEmpty() && it.first() != it.last()) it + it.first() else it }
            // The outline uses the polygon colour made fully opaque, while the fill keeps the
            // colour's own alpha.
            placemark(kml, polygon.title, polygon.snippet,
                "<LineStyle><color>${ColorFormatter.colorToHex(withAlpha(polygon.color, 255))}</color></LineStyle>" +
                    "<PolyStyle><color>${ColorFormatter.colorToHex(polygon.color)}</color></PolyStyle>",
                "<Polygon><outerBoundaryIs><LinearRing><coordinates>${coordinates(ring)}</coordinates>" +
                    "</LinearRing></outerBoundaryIs></Polygon>")
        }
        kml.append("</Document>\n</kml>\n")
        return kml.toString()
    }

    private fun placemark(kml: StringBuilder, title: String?, snippet: String?, style: String, geometry: String) {
        kml.append("<Placemark>\n")
        // A null title or snippet becomes an empty element, so every placemark has both.
        kml.append("<name>").append(escape(title ?: "")).append("</name>\n")
        kml.append("<description>").append(escape(snippet ?: "")).append("</description>\n")
        kml.append("<Style>").append(style).append("</Style>\n")
        kml.append(geometry).append("\n</Placemark>\n")
    }

    /** KML lists longitude,latitude,altitude, points separated by spaces. */
    private fun coordinates(points: List<LatLng>) =
        points.joinToString(" ") { "${it.longitude},${it.latitude},0" }

    /**
     * & is replaced first; done last it would turn the &lt; just added into &amp;lt;. For example
     * a<b becomes a&lt;b.
     */
    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
