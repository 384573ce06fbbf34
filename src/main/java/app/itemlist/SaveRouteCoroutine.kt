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
    // A fresh random UUID gives each saved route its own id. Points are stored as one string in
    // the encoded polyline format.
    val polyline = PolylineData(
        id = UUID.randomUUID().toString(),
        layer = SettingsFragment.currentLayer,
        encodedPath = PolyUtil.encode(points))

    App.getDb().polylineDao().insertPolylines(polylines = arrayOf(polyline))
    // Only the new route is drawn; existing shapes stay on the map.
    PolylineDrawer.drawEntries(
        activity = listFragment.requireActivity(),
        entries = listOf(polyline))
    CameraUtils.moveCamera(points = points)
    listFragment.dismissSheet(cloudFlag = false, overwriteFlag = false)
}
