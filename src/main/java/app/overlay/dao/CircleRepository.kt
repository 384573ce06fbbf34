/*
 * Suspend lookups of saved shapes through the DAOs of App.getDb(). Each call queries the database
 * again and returns its list as the DAO gives it. Markers can be read for every layer or for one
 * layer. Polylines, polygons and circles are read only by layer name.
 */
package app.overlay.dao

import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import com.drabelor.App

/** The saved shapes as the screens read them: markers of every layer, the other kinds per layer. */
object CircleRepository {
    suspend fun getAllMarkers(): List<MarkerData> = App.getDb().markerDao().getAllMarkers()
    suspend fun getMarkersByLayer(layer: String): List<MarkerData> = App.getDb().markerDao().getMarkersByLayer(layer)
    suspend fun getPolylinesByLayer(layer: String): List<PolylineData> = App.getDb().polylineDao().getPolylinesByLayer(layer)
    suspend fun getPolygonsByLayer(layer: String): List<PolygonData> = App.getDb().polygonDao().getPolygonsByLayer(layer)
    suspend fun getCirclesByLayer(layer: String): List<CircleData> = App.getDb().circleDao().getCirclesByLayer(layer)
}
