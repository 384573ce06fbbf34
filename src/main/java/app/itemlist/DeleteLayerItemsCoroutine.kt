/*
 * Gets the layer's rows of each kind from CircleRepository and passes them to the matching DAO
 * delete, one kind after another, then has each drawer rebuild its shapes. A layer with none of a
 * kind passes an empty array to that delete.
 */
package app.itemlist

import app.marker.CircleDrawer
import app.marker.MarkerDrawer
import app.marker.PolygonDrawer
import app.marker.PolylineDrawer
import app.overlay.dao.CircleRepository
import com.drabelor.App

/**
 * Deletes every marker, polyline, polygon and circle stored under layerName, then redraws all four
 * kinds from the database.
 */
suspend fun deleteLayerItems(layerName: String, listFragment: ListFragment) {
    // requireActivity, reached only after the deletes, throws IllegalStateException if the
    // fragment is no longer attached by then.
    App.getDb().markerDao().deleteMarkers(
        markers = CircleRepository.getMarkersByLayer(layerName).toTypedArray())
    App.getDb().polylineDao().deletePolylines(
        polylines = CircleRepository.getPolylinesByLayer(layerName).toTypedArray())
    App.getDb().polygonDao().deletePolygons(
        polygons = CircleRepository.getPolygonsByLayer(layerName).toTypedArray())
    App.getDb().circleDao().deleteCircles(
        circles = CircleRepository.getCirclesByLayer(layerName).toTypedArray())
    // The redraws run only after all four deletes finish, so the map shows just the rows that
    // remain.
    MarkerDrawer.clearAndDrawAllFromDB(listFragment.requireActivity())
    PolylineDrawer.clearAndDrawAllFromDB(listFragment.requireActivity())
    PolygonDrawer.clearAndDrawAllFromDB(listFragment.requireActivity())
    CircleDrawer.clearAndDrawAllFromDB(listFragment.requireActivity())
}
