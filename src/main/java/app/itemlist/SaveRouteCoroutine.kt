/*
 * Saves a route as a polyline on the current layer: the points are encoded into one string, stored
 * in the database, drawn on the map, and the list dialog then closes.
 */
package app.itemlist

import app.vellevo.SettingsFragment
import app.location.CameraUtils
import app.marker.PolylineDrawer
import app.mapdata.PolylineData
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.drabelor.App
import java.util.UUID

suspend fun saveRouteCoroutine(points: List<LatLng>, listFragment: ListFragment) {
    // A fresh random UUID keys each saved route.
    val polyline = PolylineData(
        uuid = UUID.randomUUID().toString(),
        layer = SettingsFragment.getCurrentLayer(),
        points = PolyUtil.encode(points))

    App.getDb().polylineDao().insertPolylines(polylines = arrayOf(polyline))
    PolylineDrawer.drawEntries(
        context = listFragment.requireActivity(),
        savedEntries = listOf(polyline))
    CameraUtils.getBoundsCenter(points)
    // Dismissed last, because requireActivity() above needs the fragment still attached.
    listFragment.dismiss()
}
