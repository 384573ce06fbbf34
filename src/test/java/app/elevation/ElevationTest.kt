/*
 * Checks elevation lookups against a local server that answers from a fixed height grid:
 * startMapOnServer points the elevationUrl preference at it, elevationAt moves the camera and
 * presses the elevation button, and balloonText waits for the popup and returns its first
 * non-empty text. The server counts the points it is asked for, used both as a check and as a sign
 * the request has gone out.
 */
package app.elevation

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.map.MapFragment
import app.mapdata.PolylineData
import app.vellevo.SettingsFragment
import com.drabelor.MapScreenTest
import com.drabelor.hawkmappro.R
import com.drabelor.stubs.ElevationServer
import com.github.mikephil.charting.charts.LineChart
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** M11 (elevation button balloon) and M10's elevation profile, against the elevation server stand-in. */
class ElevationTest : MapScreenTest() {
    private lateinit var server: ElevationServer

    /**
     * A new server per test keeps pointsAsked counting from zero.
     */
    @Before
    fun startServer() {
        // heights on a 0.001° grid from 41.000 N 29.000 E: rows go north, columns east
        server = ElevationServer(41.0, 29.0, 0.001, arrayOf(
            doubleArrayOf(100.0, 110.0, 120.0, 130.0),
            doubleArrayOf(200.0, 210.0, 1234.4, 230.0)))
    }

    @After
    fun stopServer() = server.close()

    private fun startMapOnServer() {
        startMap()
        // prefs is read with !!, so the preference is written only after startMap, and before any
        // lookup.
        SettingsFragment.prefs!!.edit().putString("elevationUrl", server.url()).commit()
    }

    /**
     * Collects TextView texts depth-first, so balloonText takes the first non-empty one in layout
     * order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits for the background lookup and the UI work it posts, then finds the balloon's text. */
    private fun balloonText(): String? {
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(app).latestPopupWindow
        return if (popup != null && popup.isShowing) texts(popup.contentView).firstOrNull { it.isNotEmpty() } else null
    }

    private fun elevationAt(target: LatLng): String? {
        moveCamera(target)
        click(R.id.fabElevation)
        return balloonText()
    }

    @Test
    fun elevationButtonShowsTheGroundHeightAtTheCameraTargetInABalloon() {
        startMapOnServer()
        // The camera target is row 1, column 2 of the grid, whose 1234.4 shows as "1,234 m"; one
        // press asks for exactly one point.
        assertEquals("1,234 m", elevationAt(LatLng(41.001, 29.002)))
        assertEquals(1, server.pointsAsked)
    }

    @Test
    fun anElevationArrivingAfterTheMapScreenIsGoneIsDropped() {
        startMapOnServer()
        moveCamera(LatLng(41.001, 29.002))
        val map = fragment
        view<View>(R.id.fabElevation).performClick()
        // the answer is posted to the main thread, and the screen goes before it runs
        repeat(300) { if (server.pointsAsked == 0) Thread.sleep(10) }
        Thread.sleep(300)
        activity.supportFragmentManager.beginTransaction().remove(map).commitNow()
        idle()
        // Reaching this with a null view shows the late answer ran after removal without throwing.
        assertNull(map.view)
    }

    @Test
    fun elevationIsShownInFeetWhenElevationUnitIsFt() {
        startMapOnServer()
        SettingsFragment.prefs!!.edit().putString("elevationUnit", "ft").commit()
        // 1234.4 m is 4049.87 ft, shown as "4,049 ft", so the fraction is dropped rather than
        // rounded.
        assertEquals("4,049 ft", elevationAt(LatLng(41.001, 29.002)))
    }

    @Test
    fun elevationProfileChartsTheHeightsAlongAPolyline() {
        // The line runs along grid row 0 from column 0 to column 3, so its heights start at 100
        // and end at 130.
        val line = listOf(LatLng(41.0, 29.0), LatLng(41.0, 29.003))
        startMapOnServer()
        // a saved polyline as the map draws it: clickable, tagged with its data
        val polyline = MapFragment.googleMap!!.addPolyline(PolylineOptions().addAll(line).clickable(true))
        polyline.tag = PolylineData(uuid = "p1").apply { applyStyle(line) }
        stubMap.clickPolyline(polyline)
        idle()
        val button = stubMap.infoWindowView.findViewById<View>(R.id.btnInfoWindowElevationChart)
        // The button gets a DOWN then an UP touch, the pair a finger tap delivers, rather than
        // performClick.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        }
        val chart = { latestDialog()?.window?.decorView?.let { find(it, LineChart::class.java) } }
        waitFor { chart() != null }
        assertNotNull(chart())
        val set = chart()!!.data.getDataSetByIndex(0)
        // 200 samples span the line, from index 0 at its start to index 199 at its end.
        assertEquals(200, set.entryCount)
        // the last sample is at the end of the line, plotted at its length
        val length = SphericalUtil.computeLength(line).toFloat()
        // 0.003° of longitude at latitude 41 is about 252 m, and the last sample must sit within
        // 0.5 m of the computed length.
        assertEquals(length, set.getEntryForIndex(199).x, 0.5f)
        assertEquals(130f, set.getEntryForIndex(199).y)
        assertEquals(100f, set.getEntryForIndex(0).y)
    }
}
