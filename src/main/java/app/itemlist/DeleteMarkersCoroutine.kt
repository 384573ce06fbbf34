/*
 * Deletes listFragment.markers as it stands at call time; requireActivity throws
 * IllegalStateException if the fragment has been detached meanwhile.
 */
package app.itemlist

import app.marker.MarkerDrawer
import com.drabelor.App

suspend fun deleteSelectedMarkers(listFragment: ListFragment) {
    // Deletes the fragment's current marker list, then redraws map and list from the database.
    App.getDb().markerDao().deleteMarkers(markers = listFragment.markers.toTypedArray())
    MarkerDrawer.clearAndDrawAllFromDB(activity = listFragment.requireActivity())
    listFragment.showMarkers(markers = listFragment.markersFromDB())
}
