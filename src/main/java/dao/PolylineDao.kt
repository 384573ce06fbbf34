/*
 * Every call suspends. Inserts and deletes take any number of rows, and the reads return whole
 * lists.
 */
package dao

import app.mapdata.PolylineData

/** Room access to PolylineData rows; PolylineDaoImpl is its generated-style implementation. */
interface PolylineDao {
    suspend fun insertPolylines(vararg polylines: PolylineData)
    suspend fun deletePolylines(vararg polylines: PolylineData)
    suspend fun getPolylinesByLayer(layer: String): List<PolylineData>
    suspend fun getAllPolylines(): List<PolylineData>
}
