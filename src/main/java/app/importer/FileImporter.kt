/*
 * Adds the stream as a KmlLayer on the map, then either keeps that layer or copies its features
 * into the database and redraws the stored shapes. Both paths collect features with
 * KmlFeatureCollector, zoom to their bounds and then run MapFragment.mapReadyCallback.
 */
package app.importer

import androidx.fragment.app.FragmentActivity
import app.kml.KmlFeatureCollector
import app.map.MapFragment
import app.marker.MarkerDrawer
import app.marker.PolygonDrawer
import app.marker.PolylineDrawer
import com.drabelor.App
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.data.kml.KmlLayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.InputStream

/**
 * Opens a KML stream on the map: shown as a layer of its own until the map is cleared, or embedded
 * in the current layer as saved markers, lines and polygons. A KmlLayer takes over the map's click
 * listeners, so both end with the map-ready callback, which gives them back to the map screen.
 */
class FileImporter(private val activity: FragmentActivity) {

    fun showTemporarily(stream: InputStream) {
        // Without a map nothing happens and the stream is not read.
        val map = MapFragment.googleMap ?: return
        val layer = KmlLayer(map, stream, activity)
        layer.addLayerToMap()
        zoomTo(KmlFeatureCollector(layer))
        MapFragment.mapReadyCallback?.invoke()
    }

    fun embedInMyLayer(stream: InputStream) {
        val map = MapFragment.googleMap ?: return
        // The library hands out a layer's folders only while it is on the map.
        val layer = KmlLayer(map, stream, activity)
        layer.addLayerToMap()
        val collector = KmlFeatureCollector(layer)
        // Taken off the map right after collection, so the features live on only as database rows.
        layer.removeLayerFromMap()
        GlobalScope.launch(Dispatchers.Main) {
            val db = App.getDb()
            db.markerDao().insertMarkers(*collector.points.toTypedArray())
            db.polylineDao().insertPolylines(*collector.lines.toTypedArray())
            db.polygonDao().insertPolygons(*collector.polygons.toTypedArray())
            MarkerDrawer.clearAndDrawAllFromDB(activity)
            PolylineDrawer.clearAndDrawAllFromDB(activity)
            PolygonDrawer.clearAndDrawAllFromDB(activity)
            zoomTo(collector)
        }
        // Runs before the launched block, since Dispatchers.Main posts that block for later.
        MapFragment.mapReadyCallback?.invoke()
    }

    private fun zoomTo(collector: KmlFeatureCollector) {
        // LatLngBounds.Builder.build throws when no point was included, so the camera stays put
        // for a file without features.
        if (collector.hasFeatures) {
            // 100 px of padding keeps the features off the screen edges.
            MapFragment.googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(collector.bounds.build(), 100))
        }
    }
}
