/*
 * Moves a map marker or circle in small steps as a `ValueAnimator` advances. Each frame adds the
 * share of a fixed latitude/longitude delta matching how far the animated value moved since the
 * last frame. The last value seen is kept in a shared `FloatRef`.
 */
package app.location

import android.animation.ValueAnimator
import android.os.RemoteException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import kotlin.jvm.internal.Ref

class AnimationStepUpdater : ValueAnimator.AnimatorUpdateListener {
    private val target: Any
    /**
     * It must start equal to the animator's start value, or the first frame jumps by the gap.
     */
    private val previousStep: Ref.FloatRef
    private val deltaLatitude: Double
    private val deltaLongitude: Double
    /**
     * Holds 0 for a marker; any other value takes the circle branch.
     */
    private val kind: Int

    constructor(state: Ref.FloatRef, mutableMarker: Marker, deltaLat: Double, deltaLng: Double) {
        kind = 0
        previousStep = state
        target = mutableMarker
        deltaLatitude = deltaLat
        deltaLongitude = deltaLng
    }

    constructor (state: Ref.FloatRef, mutableCircle: Circle, deltaLat: Double, deltaLng: Double) {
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
                val marker = target as Marker
                // Movement is relative to the current position, so the object moves by delta/100
                // per unit of animated value. With the previous value at 20, the new one at 25 and
                // deltaLatitude 0.01, the step is 5 × 0.01 / 100 = 0.0005. If the value runs 0 to
                // 100, the steps add up to the full delta.
                distanceMoved = (animation.animatedValue as Float - previousStep.element) * deltaLatitude * 1.0 / 100.0
                val distanceMovedLng = (animation.animatedValue as Float - previousStep.element) * deltaLongitude * 1.0 / 100.0
                // Stored before the move, so the next frame measures only its own increment.
                previousStep.element = animation.animatedValue as Float
                val previousPosition = marker.position
                displacedMarkerPosition = LatLng(previousPosition.latitude + distanceMoved, previousPosition.longitude + distanceMovedLng)
                marker.position = displacedMarkerPosition
            }

            else -> {
                val circle = target as Circle
                distanceMoved = (animation.animatedValue as Float - previousStep.element) * deltaLatitude * 1.0 / 100.0
                val distanceMovedLng = (animation.animatedValue as Float - previousStep.element) * deltaLongitude * 1.0 / 100.0
                previousStep.element = animation.animatedValue as Float
                val previousPosition = circle.center
                displacedMarkerPosition = LatLng(previousPosition.latitude + distanceMoved, previousPosition.longitude + distanceMovedLng)
                try {
                    circle.center = displacedMarkerPosition
                } catch (e: RemoteException) {
                    // Wraps the checked remote failure in an unchecked one so it can propagate out
                    // of the listener callback.
                    throw RuntimeRemoteException(e)
                }
            }

        }
    }
}
