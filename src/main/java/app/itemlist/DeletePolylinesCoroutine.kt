/*
 * Deletes listFragment.polylines as it stands at call time; requireActivity throws
 * IllegalStateException if the fragment has been detached by then.
 */
package app.itemlist

import app.marker.PolylineDrawer
import com.drabelor.App

suspend fun deleteSelectedPolylines(listFragment: ListFragment) {
    // Deletes the fragment's current polyline list, then redraws map and list from the database.
    App.getDb().polylineDao().deletePolylines(polylines = listFragment.polylines.toTypedArray())
    PolylineDrawer.clearAndDrawAllFromDB(activity = listFragment.requireActivity())
    listFragment.showPolylines(polylines = listFragment.polylinesFromDB())
}
