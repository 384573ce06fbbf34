/*
 * Rebuilds every overlay in a fixed order: markers, then polylines, polygons and circles. Each
 * drawer clears its shapes and reloads them from the database through the holder fragment's
 * activity, and requireActivity throws if that fragment is detached.
 */
package app.itemlist

import app.marker.CircleDrawer
import app.marker.MarkerDrawer
import app.marker.PolygonDrawer
import app.marker.PolylineDrawer

/**
 * Clears and redraws every kind from the database, not only the items of one layer.
 */
suspend fun redrawAllShapes(holder: LayerRowHolder) {
    MarkerDrawer.clearAndDrawAllFromDB(holder.fragment.requireActivity())
    PolylineDrawer.clearAndDrawAllFromDB(holder.fragment.requireActivity())
    PolygonDrawer.clearAndDrawAllFromDB(holder.fragment.requireActivity())
    CircleDrawer.clearAndDrawAllFromDB(holder.fragment.requireActivity())
}
