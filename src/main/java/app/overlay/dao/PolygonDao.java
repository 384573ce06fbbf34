/*
 * Declares coroutine-style access to stored polygons. Each method takes a Continuation and returns
 * Object, and either reads all rows or one layer's rows, or inserts or deletes PolygonData arrays.
 */
package app.overlay.dao;

import app.mapdata.PolygonData;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface PolygonDao extends SuspendPolygonDao {
    Object deletePolygons(PolygonData[] polygons, Continuation continuation);

    Object getPolygonsByLayer(String layer, Continuation<? super List<PolygonData>> continuation);

    Object getAllPolygons(Continuation<? super List<PolygonData>> continuation);

    Object insertPolygons(PolygonData[] polygons, Continuation continuation);
}
