/*
 * Base class of the screen tests. startMap builds MainActivity, accepts the consent dialog and
 * checks that the map arrived; after that, stubMap exposes what is drawn and fires map events.
 * Helpers act on the UI and then call idle(), which pumps the paused main looper in real time so
 * that work posted from background threads also runs. waitFor repeats idle until a condition
 * holds. The remaining helpers feed camera moves, key presses and GPS fixes the same way.
 */
package com.drabelor

import android.Manifest
import android.app.Dialog
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.map.MapFragment
import com.drabelor.hawkmappro.MainActivity
import com.drabelor.hawkmappro.R
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import playservices.StubGoogleMap
import java.util.concurrent.TimeUnit

/**
 * Base of the tests that run on the map screen: startMap() starts App and MainActivity from the
 * manifest, accepts the privacy consent as a user would (its positive button) and lets the stand-in
 * deliver the map (stubs/robolectric/playservices), so every button is bound. stubMap is the stand-in
 * renderer: what is on the map, and the user's and renderer's events (dragTo, clickMap, clickMarker,
 * clickPolyline/Polygon/Circle, clickInfoWindow, cameraMove/cameraIdle, mapLoaded).
 */
@RunWith(RobolectricTestRunner::class)
abstract class MapScreenTest : AppTest() {
    /**
     * Set by startMap. Reading it, or using a helper that needs it, before then throws.
     */
    lateinit var activity: MainActivity

    /**
     * Getters, so each read sees the current map, fragment and app, which startMap and AppTest's
     * teardown replace.
     */
    val stubMap: StubGoogleMap get() = StubGoogleMap.current
    val fragment: MapFragment get() = activity.supportFragmentManager.findFragmentByTag("map_fragment") as MapFragment
    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Fine location granted, as a user would allow it when asked (call before startMap). */
    fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    fun startMap(): MainActivity {
        // setup() carries the activity through create, start, resume and visible, so the first
        // frame and its dialogs exist before idling.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // If no dialog is showing, or it has no positive button, nothing is tapped.
        latestDialog()?.findViewById<View>(R.id.btnDialogPositive)?.performClick()
        idle()
        // Fails here with a clear message rather than later with a null error from stubMap.
        check(MapFragment.googleMap != null) { "the map was not delivered" }
        return activity
    }

    /** Runs what the main looper has (and what background threads post to it) for a while. */
    fun idle(ms: Long = 150) {
        // Alternates running the main looper with 10 ms sleeps for ms real milliseconds. This
        // gives background threads time to post their results.
        val end = System.nanoTime() + ms * 1_000_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (System.nanoTime() < end)
        // Advances the looper clock by one second so delayed messages fire, then runs whatever
        // they posted.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** Lets the app work (database, background threads) until the condition holds, for up to 3 s. */
    fun waitFor(condition: () -> Boolean) {
        // 30 rounds of idle(100), each at least 100 ms of real time, come to about 3 s. If time
        // runs out it returns quietly, and the caller's assertion reports the failure.
        repeat(30) {
            if (condition()) return
            idle(100)
        }
    }

    /** The first view of that type under root. */
    fun <T : View> find(root: View, type: Class<T>): T? {
        // Searches depth-first with children in index order, so the first match in layout order
        // wins.
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Taps a view of the map screen. */
    fun click(id: Int) {
        val v = view<View>(id)
        // Refuses to tap a view that has no click listener, unless it is Checkable and toggles on
        // its own. An unbound button therefore fails loudly instead of doing nothing.
        check(v.hasOnClickListeners() || v is android.widget.Checkable) { "nothing listens to ${activity.resources.getResourceEntryName(id)}" }
        v.performClick()
        idle()
    }

    /** The dialog (or bottom sheet) shown last, if still showing. */
    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** One press (down and up) of a key on the activity; true if the activity consumed it. */
    fun press(keyCode: Int): Boolean {
        // Only the result of the down event is returned. The up event is still dispatched so the
        // press is complete.
        val down = activity.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode))
        idle()
        return down
    }

    /** The camera jumps to a position (as after a search), then reports move and idle. */
    fun moveCamera(target: LatLng, zoom: Float = stubMap.camera.zoom, bearing: Float = 0f) {
        // Tilt is always 0. Zoom keeps the current value unless one is given.
        stubMap.camera = CameraPosition(target, zoom, 0f, bearing)
        stubMap.cameraMove()
        stubMap.cameraIdle()
        idle()
    }

    /** A GPS fix from the platform LocationManager, which the fused location stand-in passes on. */
    fun fix(lat: Double, lng: Double, speed: Float? = null, accuracy: Float = 5f, bearing: Float = 0f): Location {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            this.accuracy = accuracy
            this.bearing = bearing
            if (speed != null) this.speed = speed
            // Both the wall clock and the elapsed-realtime clock are stamped as now, so the fix
            // counts as fresh.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        val manager = app.getSystemService(AppCompatActivity.LOCATION_SERVICE) as LocationManager
        // Robolectric's LocationManager shadow passes the fix to the listeners registered with it.
        shadowOf(manager).simulateLocation(location)
        idle()
        return location
    }
}
