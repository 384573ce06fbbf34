/*
 * Deletes listFragment.polygons as it stands at call time; requireActivity throws
 * IllegalStateException if the fragment has been detached meanwhile.
 */
package app.itemlist

import app.marker.PolygonDrawer
import com.drabelor.App

suspend fun deleteSelectedPolygons(listFragment: ListFragment) {
    // Deletes the fragment's current polygon list, then redraws map and list from the database.
    App.getDb().polygonDao().deletePolygons(polygons = listFragment.polygons.toTypedArray())
    PolygonDrawer.clearAndDrawAllFromDB(activity = listFragment.requireActivity())
    listFragment.showPolygons(polygons = listFragment.polygonsFromDB())
}
