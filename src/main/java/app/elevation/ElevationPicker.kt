/*
 * Sends a one-item list to ElevationService and rounds the answer to whole metres; on any
 * exception it logs and returns, so the callback never hears of a failure.
 */
package app.elevation

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import kotlin.math.roundToInt

/** Run on a background thread: looks up the elevation of target and hands it to callback. */
class ElevationPicker(
    private val target: LatLng,
    private val callback: ElevationService.Callback
) : () -> Unit {

    override fun invoke() {
        val metres = try {
            ElevationService.lookup(listOf(target))[0]
        } catch (e: Exception) {
            Log.w("ElevationPicker", "elevation lookup failed", e)
            return
        }
        callback.onElevation(metres.roundToInt())
    }
}
