package app.location

import android.animation.ValueAnimator
import android.os.RemoteException
import com.google.android.gms.maps.model.LatLng
import d1.c_2
import m4.d_2
import m4.j_2
import collections.n_2

/**
 * Moves a marker-like object (kind 0) or a circle-like object (kind 1) by a share of the given
 * deltas on each animation frame.
 */
class AnimationStepUpdater : ValueAnimator.AnimatorUpdateListener {
    private val target: Any
    private val previousStep: n_2
    private val deltaLatitude: Double
    private val deltaLongitude: Double
    private val kind: Int

    constructor(state: n_2, mutableMarker: j_2, deltaLat: Double, deltaLng: Double) {
        kind = 0
        previousStep = state
        target = mutableMarker
        deltaLatitude = deltaLat
        deltaLongitude = deltaLng
    }

    constructor (state: n_2, mutableCircle: d_2, deltaLat: Double, deltaLng: Double) {
        kind = 1
        previousStep = state
        target = mutableCircle
        deltaLatitude = deltaLat
        deltaLongitude = deltaLng
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val distanceMoved: Double
        val displacedMarkerPosition: LatLng
        when (kind) {
            0 -> {
                val `object` = target as j_2
                // Only the change since the stored previous value is applied, so steps add up. For
                // example, going from 20 to 45 moves 25/100 of deltaLatitude. A total change of
                // 100 moves the full delta.
                distanceMoved = (animation.animatedValue as Float - previousStep.f) * deltaLatitude * 1.0 / 100.0
                val distanceMovedLng = (animation.animatedValue as Float - previousStep.f) * deltaLongitude * 1.0 / 100.0
                // Must be stored after both deltas are computed, or the longitude step would be
                // zero.
                previousStep.f = animation.animatedValue as Float
                val previousPosition = `object`.a()
                displacedMarkerPosition = LatLng(previousPosition.latitude + distanceMoved, previousPosition.longitude + distanceMovedLng)
                `object`.h(displacedMarkerPosition)
            }

            else -> {
                val `object` = target as d_2
                distanceMoved = (animation.animatedValue as Float - previousStep.f) * deltaLatitude * 1.0 / 100.0
                val distanceMovedLng = (animation.animatedValue as Float - previousStep.f) * deltaLongitude * 1.0 / 100.0
                previousStep.f = animation.animatedValue as Float
                val previousPosition = `object`.a()
                displacedMarkerPosition = LatLng(previousPosition.latitude + distanceMoved, previousPosition.longitude + distanceMovedLng)
                try {
                    `object`.a.z0(displacedMarkerPosition)
                } catch (e: RemoteException) {
                    // The RemoteException is rethrown wrapped, because onAnimationUpdate cannot
                    // declare checked exceptions.
                    throw c_2(e)
                }
            }

        }
    }
}
