/*
 * Wraps ElevationLoader.load as a function for a background thread; any exception is logged and
 * swallowed, so the callback is called only with a full result.
 */
package app.elevation

import android.util.Log
import com.google.android.gms.maps.model.LatLng

/** Run on a background thread: looks up the elevations along points and hands them to callback. */
class ElevationTask(
    private val points: List<LatLng>,
    private val callback: ElevationLoader.Callback
) : () -> Unit {

    override fun invoke() {
        val elevations = try {
            ElevationLoader.load(points)
        } catch (e: Exception) {
            Log.w("ElevationTask", "elevation lookup failed", e)
            return
        }
        callback.onResult(elevations)
    }
}
