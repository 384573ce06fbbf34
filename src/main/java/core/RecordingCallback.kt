package core

/** Told by the tracking service (ForegroundLocation) when a recording starts and when it stops. */
interface RecordingCallback {
    fun onRecordingStarted()
    fun onRecordingStopped()
}
