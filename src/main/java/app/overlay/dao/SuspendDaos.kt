/*
 * Declares the suspend database operations for markers, circles and polygons. Each kind has vararg
 * insert and delete of whole entities, plus reads of lists, either by layer name or in full.
 */
package app.overlay.dao

import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData

/*
 * The Kotlin form of the DAOs: the Java interfaces beside them redeclare these methods in their
 * compiled (Continuation) form and extend these, so that Kotlin callers reach them as suspend
 * functions, with vararg entities and named arguments.
 */

interface SuspendMarkerDao {
    suspend fun deleteMarkers(vararg markers: MarkerData)
    suspend fun insertMarkers(vararg markers: MarkerData)
    suspend fun updateMarkers(vararg markers: MarkerData)
    suspend fun getMarkersByLayer(layer: String): List<MarkerData>
    suspend fun getAllMarkers(): List<MarkerData>
}

/**
 * Circles and polygons have insert and delete but no update. Only markers declare updateMarkers,
 * which the marker save path uses for markers that are already stored.
 */
interface SuspendCircleDao {
    suspend fun getCirclesByLayer(layer: String): List<CircleData>
    suspend fun getAllCircles(): List<CircleData>
    suspend fun insertCircles(vararg circles: CircleData)
    suspend fun deleteCircles(vararg circles: CircleData)
}

interface SuspendPolygonDao {
    suspend fun deletePolygons(vararg polygons: PolygonData)
    suspend fun getPolygonsByLayer(layer: String): List<PolygonData>
    suspend fun getAllPolygons(): List<PolygonData>
    suspend fun insertPolygons(vararg polygons: PolygonData)
}
