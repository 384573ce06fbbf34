/*
 * Declares coroutine-style access to stored circles. Each method takes a Continuation and returns
 * Object, and either reads all rows or one layer's rows, or inserts or deletes CircleData arrays.
 */
package app.overlay.dao;

import app.mapdata.CircleData;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface CircleDao extends SuspendCircleDao {
    public abstract Object getCirclesByLayer(String layer, Continuation<? super List<CircleData>> continuation);

    public abstract Object getAllCircles(Continuation<? super List<CircleData>> continuation);

    public abstract Object insertCircles(CircleData[] circles, Continuation continuation);

    public abstract Object deleteCircles(CircleData[] circles, Continuation continuation);
}
