/*
 * Pins down the numeric rules behind the map controls. Zoom is held to the range 2 to 21 by both
 * the buttons and the volume keys. The my-location button cycles through three states once a fix
 * exists, and the go-to-target sheet turns the user's distance and angle units into metres and
 * degrees. Every check sets up the camera with moveCamera, works the UI, then reads the stub map's
 * camera or measures it from a fixed point with SphericalUtil.
 */
package app.map

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import app.vellevo.SettingsFragment
import com.drabelor.MapScreenTest
import com.drabelor.hawkmappro.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rules the map jobs rest on: zoom limits, the my-location cycle, go-to-target units. */
class MapRulesTest : MapScreenTest() {
    /**
     * The property is read through a getter each time, so it picks up whatever prefs instance the
     * base test has set up for the current test.
     */
    private val prefs get() = SettingsFragment.prefs!!
    /**
     * This is the reference point. The camera and the fix are placed here so that distances and
     * headings can be measured from it.
     */
    private val here = LatLng(41.0, 29.0)

    @Test
    fun zoomButtonsAndVolumeKeysStayWithin2And21() {
        // The value is committed before startMap so the screen has volume zoom on from the start.
        prefs.edit().putBoolean("volumeZoom", true).commit()
        startMap()
        moveCamera(here, 20f)
        // One step in from 20 reaches the upper limit of 21.
        click(R.id.btnZoomIn)
        assertEquals(21f, stubMap.camera.zoom, 0f)
        // A second tap and a volume-up press at 21 leave the zoom at 21. press still returns true,
        // so the key counts as handled even when the zoom is clamped.
        click(R.id.btnZoomIn)
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(21f, stubMap.camera.zoom, 0f)

        moveCamera(here, 3f)
        click(R.id.btnZoomOut)
        assertEquals(2f, stubMap.camera.zoom, 0f)
        click(R.id.btnZoomOut)
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(2f, stubMap.camera.zoom, 0f)
        // After the zoom is clamped at 2, one step up still gives 3, so clamping does not block
        // later steps.
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(3f, stubMap.camera.zoom, 0f)
    }

    @Test
    fun myLocationCyclesOffOnRotateOffAndNeedsAFix() {
        grantLocation()
        startMap()
        val button = view<ImageButton>(R.id.btnMyLocation)
        val crosshair = view<View>(R.id.rlCrosshair)
        // Without a fix, a tap leaves the button in the off state.
        click(R.id.btnMyLocation)
        assertEquals("off", button.tag)

        fix(here.latitude, here.longitude)
        val states = listOf(
            "on" to R.drawable.ic_my_location_blue_24dp,
            "rotate" to R.drawable.ic_my_location_compass_24dp,
            "off" to R.drawable.ic_my_location_black_24dp
        )
        // Each tap advances to the next state in the list. After rotate, the cycle wraps back to
        // off.
        for ((tag, icon) in states) {
            click(R.id.btnMyLocation)
            assertEquals(tag, button.tag)
            assertEquals(icon, shadowOf(button.drawable).createdFromResId)
            // The crosshair is in the compass rotation list in every state except rotate, where it
            // is removed.
            assertEquals(tag != "rotate", fragment.compass.rotationList.contains(crosshair))
        }
    }

    /**
     * Stores the two units, centres the camera on here at zoom 14, fills the target sheet and taps
     * Go. It then returns how far the camera moved in metres and the heading it moved on.
     * computeHeading gives −180 to 180, so adding 360 and taking mod 360 maps, for example, −90 to
     * 270.
     */
    private fun goToTarget(distanceUnit: String, compassUnit: String, distance: String, angle: String): Pair<Double, Double> {
        prefs.edit().putString("distanceUnit", distanceUnit).putString("compassUnit", compassUnit).commit()
        moveCamera(here, 14f)
        click(R.id.btnTarget)
        val sheet = latestDialog()!!
        sheet.findViewById<EditText>(R.id.etTargetDist).setText(distance)
        sheet.findViewById<EditText>(R.id.etTargetAngle).setText(angle)
        sheet.findViewById<View>(R.id.btnTargetGo).performClick()
        idle()
        val to = stubMap.camera.target
        return SphericalUtil.computeDistanceBetween(here, to) to (SphericalUtil.computeHeading(here, to) + 360) % 360
    }

    @Test
    fun goToTargetReadsDistanceAndAngleInTheUsersUnits() {
        startMap()
        // The target taps in the loop run with the marker editor open, which this click sets up
        // once.
        click(R.id.fabMarker)
        // Each angle is a quarter or half of its full circle: 90 of 360, 1600 of 6400 and 100 of
        // 400 are each 90°, and 3000 of 6000 is 180°. The distances are 1000 m, 1000 ft = 304.8 m,
        // 1 mi = 1609.344 m and 1 nmi = 1852 m.
        for ((units, expected) in listOf(
            listOf("m", "360", "1000", "90") to (1000.0 to 90.0),
            listOf("ft", "6400", "1000", "1600") to (304.8 to 90.0),
            listOf("mi", "400", "1", "100") to (1609.344 to 90.0),
            listOf("nmi", "6000", "1", "3000") to (1852.0 to 180.0)
        )) {
            val (metres, degrees) = goToTarget(units[0], units[1], units[2], units[3])
            // The unit list is passed as the assertion message, so a failure names the case that
            // failed.
            assertEquals(units.toString(), expected.first, metres, 0.01)
            assertEquals(units.toString(), expected.second, degrees, 0.01)
        }
        // blank input leaves the sheet open and the camera where it was
        moveCamera(here, 14f)
        click(R.id.btnTarget)
        val sheet = latestDialog()!!
        sheet.findViewById<View>(R.id.btnTargetGo).performClick()
        // With both fields empty, Go neither closes the sheet nor moves the camera.
        assertTrue(sheet.isShowing)
        assertEquals(here, stubMap.camera.target)
    }
}
