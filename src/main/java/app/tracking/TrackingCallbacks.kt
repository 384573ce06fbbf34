package app.tracking

/** The map screen's name for the tracking service's recording callback. */
typealias TrackingCallbacks = core.RecordingCallback
