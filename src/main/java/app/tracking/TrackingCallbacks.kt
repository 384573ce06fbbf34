package app.tracking

import core.RecordingCallback

/**
 * The map screen's side of the recording callback: a started recording begins the preview track
 * (onLocationAvailable), a stopped one saves it (stopTracking).
 */
interface TrackingCallbacks : RecordingCallback {
    fun onLocationAvailable()
    fun stopTracking()

    override fun onRecordingStarted() = onLocationAvailable()
    override fun onRecordingStopped() = stopTracking()
}
