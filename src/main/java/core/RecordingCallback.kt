/*
 * Two argument-free notifications from the tracking service: one when recording starts and one
 * when it stops.
 */
package core

/**
 * Told by the tracking service (ForegroundLocation) when a recording starts (the map screen begins
 * the preview track) and when it stops (the track is saved).
 */
interface RecordingCallback {
    fun onLocationAvailable()
    fun stopTracking()
}
