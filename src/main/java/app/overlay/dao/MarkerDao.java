/*
 * Declares coroutine-style access to stored markers. Each method takes a Continuation and returns
 * Object, and either reads all rows or one layer's rows, or inserts, updates or deletes MarkerData
 * arrays.
 */
package app.overlay.dao;

import app.mapdata.MarkerData;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface MarkerDao extends SuspendMarkerDao {
    Object deleteMarkers(MarkerData[] markers, Continuation continuation);

    Object insertMarkers(MarkerData[] markers, Continuation continuation);

    Object updateMarkers(MarkerData[] markers, Continuation continuation);

    Object getMarkersByLayer(String layer, Continuation<? super List<MarkerData>> continuation);

    Object getAllMarkers(Continuation<? super List<MarkerData>> continuation);
}
