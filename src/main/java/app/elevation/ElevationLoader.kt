/*
 * Splits a polyline into SAMPLES evenly spaced points and gets their heights in one request.
 * samplePoints walks the segments once, only moving forward as the sample distance grows; load
 * blocks on the network and rounds each height to the nearest metre.
 */
package app.elevation

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import kotlin.math.roundToInt

/**
 * Elevations along a polyline: SAMPLES points spaced evenly by length, the i-th (from 0) at
 * (i + 1) / SAMPLES of the length, which is where the profile chart (TaskRunnable) plots them.
 */
object ElevationLoader {
    const val SAMPLES = 200

    /** Gets the elevations along the line, in whole metres. */
    interface Callback {
        fun onResult(list: ArrayList<Int>)
    }

    fun samplePoints(path: List<LatLng>): List<LatLng> {
        val length = SphericalUtil.computeLength(path)
        val points = ArrayList<LatLng>()
        var segment = 0
        // length of the segments before the current one
        var walked = 0.0
        for (i in 1..SAMPLES) {
            // For a 1000 m line the samples fall at 5, 10, ..., 1000 m, so the path's first point
            // is never sampled.
            val at = length * i / SAMPLES
            var segmentLength = SphericalUtil.computeDistanceBetween(path[segment], path[segment + 1])
            while (segment < path.size - 2 && walked + segmentLength < at) {
                walked += segmentLength
                segment++
                segmentLength = SphericalUtil.computeDistanceBetween(path[segment], path[segment + 1])
            }
            // A zero-length segment gives 1 rather than dividing by zero; walked 300 m, segment
            // 200 m and at 350 m give 0.25.
            val fraction = if (segmentLength == 0.0) 1.0 else ((at - walked) / segmentLength).coerceIn(0.0, 1.0)
            points.add(SphericalUtil.interpolate(path[segment], path[segment + 1], fraction))
        }
        return points
    }

    fun load(path: List<LatLng>): ArrayList<Int> =
        ElevationService.lookup(samplePoints(path)).mapTo(ArrayList()) { it.roundToInt() }
}
