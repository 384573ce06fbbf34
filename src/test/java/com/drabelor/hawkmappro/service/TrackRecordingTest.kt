/*
 * Checks GPS track recording on the map screen under Robolectric, which starts and stops no
 * service on its own. The test builds ForegroundLocation from the intent that the tracker button
 * sent, and destroys it once the app asks for a stop. Fixes fed in after the start must update the
 * distance in notification 1453, and stopping must save the track as a polyline row.
 */
package com.drabelor.hawkmappro.service

import android.app.Notification
import android.app.NotificationManager
import app.mapdata.PolylineData
import app.vellevo.SettingsFragment
import com.drabelor.App
import com.drabelor.MapScreenTest
import com.drabelor.hawkmappro.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** R1: the tracker button records a GPS track in the foreground service and saves it on stop. */
class TrackRecordingTest : MapScreenTest() {
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun notificationText() =
        notifications.getNotification(1453).extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /** Taps the tracker button and lets the system start the service it asked for. */
    private fun startTracking(): ServiceController<ForegroundLocation> {
        click(R.id.fabTracker)
        // Takes the request off Robolectric's queue, so a later call sees only newer requests.
        val intent = shadowOf(app).nextStartedService
        assertEquals(ForegroundLocation::class.java.name, intent.component!!.className)
        // Flags 0 and start id 1 are those of a first start; idle() then runs the main looper's
        // pending work.
        return Robolectric.buildService(ForegroundLocation::class.java, intent).create().startCommand(0, 1).also { idle() }
    }

    /** The service stopped as asked: the system destroys it. */
    private fun destroyStopped(service: ServiceController<ForegroundLocation>) {
        // Robolectric only records the stop request, so the test destroys the service itself.
        assertEquals(ForegroundLocation::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        idle()
    }

    private fun savedTracks(layer: String): List<PolylineData> {
        val tracks = { runBlocking { App.getDb().polylineDao().getPolylinesByLayer(layer) } }
        // The track may be written after the stop, so the query repeats until the layer holds one.
        waitFor { tracks().isNotEmpty() }
        return tracks()
    }

    @Test
    fun trackerRecordsEachFixAndTheNotificationActionStopsAndSavesTheTrack() {
        grantLocation()
        startMap()
        fix(41.0, 29.0)
        val service = startTracking()
        assertTrue(ForegroundLocation.running)
        val notification = notifications.getNotification(1453)
        assertEquals("Gps recording active...", notification.extras.getString(Notification.EXTRA_TITLE))

        // 0.001° of latitude is about 111 m, so one step shows 111m and the next step shows the
        // running total, 222m.
        fix(41.001, 29.0)
        assertEquals("111m", notificationText())
        fix(41.002, 29.0)
        assertEquals("222m", notificationText())

        // Fires the action's PendingIntent as a tap would, and idle() lets the app handle it.
        notification.actions.single { it.title == "Stop Recording" }.actionIntent.send()
        idle()
        destroyStopped(service)
        assertFalse(ForegroundLocation.running)
        val points = savedTracks("Main").single().parsePoints()
        // There are three points: the fix from before the start, which the distance is measured
        // from, and the two fixes after it.
        assertEquals(3, points.size)
        assertEquals(41.002, points.last().latitude, 1e-5)
    }

    @Test
    fun aStoppedTrackIsSavedInTheCurrentLayerAndItsLengthFollowsTheDistanceUnit() {
        grantLocation()
        startMap()
        // Sets two layers with Walks current, and lengths in feet; commit() writes at once, before
        // the recording starts.
        SettingsFragment.prefs!!.edit().putString("layers", "Main:-:Walks").putString("currentLayer", "Walks")
            .putString("distanceUnit", "ft").commit()
        fix(41.0, 29.0)
        val service = startTracking()
        fix(41.001, 29.0)
        // 111.2 m is 364.8 ft, which shows rounded as 365ft.
        assertEquals("365ft", notificationText())

        click(R.id.fabTracker) // the tracker button stops a running recording
        destroyStopped(service)
        val track = savedTracks("Walks").single()
        assertTrue(track.uuid.startsWith("track"))
        assertEquals(0xFFFF00FF.toInt(), track.color)
        assertTrue(savedTracks("Main").isEmpty())
        // the track stays on the map as a clickable polyline carrying its data
        val drawn = stubMap.polylines.single { it.tag() is PolylineData }
        assertTrue(drawn.clickable)
        assertEquals(track.uuid, (drawn.tag() as PolylineData).uuid)
    }
}
