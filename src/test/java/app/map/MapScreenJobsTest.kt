/*
 * Checks what the map screen shows and does as its camera, the location fix, the preferences and
 * shape taps change. Tests set prefs, start the screen, feed it camera moves, fixes and map events
 * through the stub map, then read views by id or the stub map's shapes, markers, style and camera.
 * Some prefs are committed after startMap and followed by idle() or a camera move, showing that
 * the screen reacts to changes while running. Values are compared with GeoFormatter and
 * SphericalUtil results rather than hand-written strings, so the checks follow the app's own
 * formatting.
 */
package app.map

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.hardware.GeomagneticField
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.compass.MagneticDeclination
import app.filemanager.MapStyles
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import app.marker.MarkerDrawer
import app.vellevo.GeoFormatter
import app.vellevo.SettingsFragment
import com.drabelor.App
import com.drabelor.MapScreenTest
import com.drabelor.hawkmappro.R
import com.github.pengrad.mapscaleview.MapScaleView
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import playservices.StubShapes.StubTileOverlay

/** M1-M9 and M12: the map screen's read-out, buttons and map events. */
class MapScreenJobsTest : MapScreenTest() {
    private val prefs get() = SettingsFragment.prefs!!
    private val here = LatLng(41.0, 29.0)

    /**
     * This reads a TextView's current text as a plain String for equality checks.
     */
    private fun text(id: Int) = view<TextView>(id).text.toString()

    @Test
    fun cameraMoveShowsCoordinatesDistanceRedLineCompassAndScale() {
        // Both settings are committed before startMap so the first camera move already uses them.
        prefs.edit().putString("coordinateFormat", "ddd").putBoolean("redline", true).commit()
        grantLocation()
        startMap()
        fix(here.latitude, here.longitude)
        val target = LatLng(41.01, 29.0)
        // The compass and crosshair turn opposite to the camera bearing, so a bearing of 30° gives
        // a rotation of 360 − 30 = 330.
        moveCamera(target, 15f, bearing = 30f)

        assertEquals(GeoFormatter.formatCoordinate(target, "ddd"), text(R.id.tvMgrs))
        assertEquals(View.GONE, view<View>(R.id.tvMgrs2).visibility)
        val d = SphericalUtil.computeDistanceBetween(here, target)
        // The target has the fix's longitude and 0.01° more latitude, so it lies due north and the
        // bearing part of the read-out is 0°.
        assertEquals(GeoFormatter.formatDistance(d) + "  ∢0°", text(R.id.tvDistance))
        // The red line is found by its fully opaque red colour and runs from the fix to the camera
        // centre.
        assertEquals(listOf(here, target), stubMap.polylines.single { it.color == 0xFFFF0000.toInt() }.points)
        assertEquals(330f, view<View>(R.id.imgCompass).rotation, 0f)
        assertEquals(330f, view<View>(R.id.imgCrosshair).rotation, 0f)
        // At zoom 15 the scale's content description ends in metres.
        assertTrue(view<MapScaleView>(R.id.scaleView).contentDescription.endsWith("m"))

        // These two prefs are checked after the next camera move. The second read-out then shows
        // UTM and the red line is removed.
        prefs.edit().putString("secondaryCoordinateFormat", "utm").putBoolean("redline", false).commit()
        moveCamera(target, 15f)
        assertEquals(View.VISIBLE, view<View>(R.id.tvMgrs2).visibility)
        assertEquals(GeoFormatter.formatCoordinate(target, "utm"), text(R.id.tvMgrs2))
        assertTrue(stubMap.polylines.none { it.color == 0xFFFF0000.toInt() })
    }

    @Test
    fun tappingTheReadOutCopiesIt() {
        startMap()
        moveCamera(here, 12f)
        click(R.id.tvMgrs)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard holds the trimmed read-out text under the label "coordinate".
        assertEquals(text(R.id.tvMgrs).trim(), clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("coordinate", clipboard.primaryClip!!.description.label)
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun compassButtonShowsAndHidesTheCompass() {
        startMap()
        // The button toggles the compass dial and its arrow together.
        click(R.id.btnCompass)
        assertEquals(View.VISIBLE, view<View>(R.id.imgCompass).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.imgCompassArrow).visibility)
        click(R.id.btnCompass)
        assertEquals(View.GONE, view<View>(R.id.imgCompass).visibility)
        assertEquals(View.GONE, view<View>(R.id.imgCompassArrow).visibility)
    }

    @Test
    fun followingKeepsTheFixCentredUntilTheMapIsDraggedAway() {
        grantLocation()
        startMap()
        fix(here.latitude, here.longitude)
        // With a fix, switching follow on centres the camera on the fix at zoom 17 or more.
        click(R.id.btnMyLocation)
        assertEquals("on", view<View>(R.id.btnMyLocation).tag)
        assertEquals(here, stubMap.camera.target)
        assertTrue(stubMap.camera.zoom >= 17f)

        // A 10 m drag east is undone. The camera returns to the fix within 1e-9° and follow stays
        // on.
        stubMap.dragTo(SphericalUtil.computeOffset(here, 10.0, 90.0))
        idle()
        assertEquals("on", view<View>(R.id.btnMyLocation).tag)
        assertEquals(here.latitude, stubMap.camera.target.latitude, 1e-9)
        assertEquals(here.longitude, stubMap.camera.target.longitude, 1e-9)

        // A 5 km drag turns follow off and leaves the camera where it was dragged.
        val away = SphericalUtil.computeOffset(here, 5000.0, 90.0)
        stubMap.dragTo(away)
        idle()
        assertEquals("off", view<View>(R.id.btnMyLocation).tag)
        assertEquals(away, stubMap.camera.target)
    }

    @Test
    fun markerModeSwitchesTitledMarkersInViewToBubbles() {
        startMap()
        moveCamera(here, 15f)
        // The marker is added straight through googleMap with MarkerData as its tag and registered
        // in MarkerDrawer.markers, so marker mode treats it like a saved marker.
        val titled = MapFragment.googleMap!!.addMarker(MarkerOptions().position(here).title("Camp"))!!
        titled.tag = MarkerData().apply { title = "Camp" }
        MarkerDrawer.markers.add(titled)
        click(R.id.btnMarkerMode)
        assertEquals("info", view<View>(R.id.btnMarkerMode).tag)
        // In info mode the icon becomes a bitmap bubble with anchorV 1, so its bottom edge sits on
        // the point.
        val bubble = stubMap.markers.single().icon()
        assertTrue(bubble is Bitmap)
        assertEquals(1f, stubMap.markers.single().anchorV, 0f)
        assertEquals(activity.getString(R.string.marker_mode_info), ShadowToast.getTextOfLatestToast())
        click(R.id.btnMarkerMode)
        assertEquals("icon", view<View>(R.id.btnMarkerMode).tag)
        // back to its own icon
        assertTrue(stubMap.markers.single().icon().let { it is Bitmap && it !== bubble })
        assertEquals(activity.getString(R.string.marker_mode_icon), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mapStyleFollowsTheMaptypeSetting() {
        startMap()
        // The indices below refer to this list, so a maptype value selects styles[maptype].
        val styles = MapStyles().getMapStyles()
        prefs.edit().putInt("maptype", 4).commit() // night: a style JSON
        idle()
        assertEquals(styles[4].mapType, stubMap.mapType)
        assertEquals(styles[4].mapStyle, stubMap.mapStyleJson())
        assertTrue(stubMap.tileOverlays.isEmpty())

        // This is the first style that has a tile URL, so selecting it adds a tile overlay.
        val tiles = styles.indexOfFirst { it.url != null }
        // All three prefs arrive in one commit, and the screen applies each one: a tile overlay,
        // the graduated compass drawable for 400 units, and the crosshair padding.
        prefs.edit().putInt("maptype", tiles).putString("compassUnit", "400").putInt("crosshairSize", 10).commit()
        idle()
        assertEquals(styles[tiles].mapType, stubMap.mapType)
        assertTrue(stubMap.tileOverlays.single().tileProvider is app.tiles.MapTileProvider)
        // A zIndex of −1 draws the tiles below overlays left at the default index of 0.
        assertEquals(-1f, (stubMap.tileOverlays.single() as StubTileOverlay).zIndex, 0f)
        // The attribution label shows only when the style has a link.
        assertEquals(if (styles[tiles].link != null) View.VISIBLE else View.GONE, view<View>(R.id.tvMapLisance).visibility)
        assertEquals(R.drawable.ic_compass_grad, shadowOf(view<ImageView>(R.id.imgCompass).drawable).createdFromResId)
        // A crosshairSize of 10 gives 15 dp of padding, converted with the screen density and
        // truncated to whole pixels.
        val pad = (15 * activity.resources.displayMetrics.density).toInt()
        assertEquals(pad, view<View>(R.id.imgCrosshair).paddingTop)

        prefs.edit().putBoolean("mapScale", false).commit()
        idle()
        // Turning mapScale off hides the scale as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, view<View>(R.id.scaleView).visibility)
    }

    @Test
    fun savedItemsAndTheRedLineStayOnTheMapAfterAStyleChange() {
        prefs.edit().putBoolean("redline", true).commit()
        // The rows are saved before startMap so the screen loads them from the database once the
        // map is ready.
        runBlocking {
            App.getDb().markerDao().insertMarkers(MarkerData().apply { uuid = "m"; position = "41.0,29.0" })
            App.getDb().circleDao().insertCircles(CircleData().apply { uuid = "c"; position = "41.0,29.0"; radius = 50.0 })
        }
        grantLocation()
        startMap()
        // The saved shapes load asynchronously, so waitFor polls until both are drawn before the
        // style is changed.
        waitFor { stubMap.circles.isNotEmpty() && stubMap.markers.isNotEmpty() }
        fix(here.latitude, here.longitude)
        // The style is changed after loading, and the checks below confirm the saved circle, the
        // saved marker and the red line survive it.
        prefs.edit().putInt("maptype", 4).commit()
        idle()
        val target = LatLng(41.01, 29.0)
        moveCamera(target, 15f)
        assertEquals(MapStyles().getMapStyles()[4].mapType, stubMap.mapType)
        assertEquals(listOf(50.0), stubMap.circles.map { it.radius })
        // Only markers tagged with MarkerData are counted, which leaves out any helper markers the
        // screen adds.
        assertEquals(1, stubMap.markers.count { it.tag() is MarkerData })
        assertEquals(listOf(here, target), stubMap.polylines.single { it.color == 0xFFFF0000.toInt() }.points)
    }

    @Test
    fun goToTargetMovesTheCameraByDistanceAndAngle() {
        startMap()
        moveCamera(here, 14f)
        click(R.id.fabMarker)
        click(R.id.btnTarget)
        val sheet = latestDialog()!!
        sheet.findViewById<EditText>(R.id.etTargetDist).setText("1000")
        sheet.findViewById<EditText>(R.id.etTargetAngle).setText("90")
        sheet.findViewById<View>(R.id.btnTargetGo).performClick()
        idle()
        // The expected point is 1000 m due east of here, checked within 1e-9°. The zoom stays at
        // 14 and the sheet closes.
        val expected = SphericalUtil.computeOffset(here, 1000.0, 90.0)
        assertEquals(expected.latitude, stubMap.camera.target.latitude, 1e-9)
        assertEquals(expected.longitude, stubMap.camera.target.longitude, 1e-9)
        assertEquals(14f, stubMap.camera.zoom, 0f)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun tappingAShapeShowsItsInfoAndMeasureUntilTheMapIsTapped() {
        startMap()
        moveCamera(here, 14f)
        val map = MapFragment.googleMap!!
        val east = SphericalUtil.computeOffset(here, 1000.0, 90.0)
        // clickable(true) is set because the map sends click callbacks only for clickable shapes.
        val line = map.addPolyline(PolylineOptions().add(here, east).clickable(true))
        line.tag = PolylineData(title = "Trail", snippet = "by the river")
        stubMap.clickPolyline(line)
        idle()
        // A shape's title and snippet are shown through a helper marker's info window. The
        // marker's alpha is 0, so only the window is visible.
        val helper = stubMap.infoWindowMarker!!
        assertEquals("Trail", helper.title)
        assertEquals("by the river", helper.snippet)
        assertEquals(0f, helper.alpha, 0f)
        assertEquals(View.VISIBLE, view<View>(R.id.tvMeasure).visibility)
        // For a line, the measure label shows its length.
        assertEquals(GeoFormatter.formatDistance(SphericalUtil.computeLength(listOf(here, east))), text(R.id.tvMeasure))

        val area = map.addPolygon(PolygonOptions().add(here, east, SphericalUtil.computeOffset(here, 1000.0, 0.0)).clickable(true))
        area.tag = PolygonData().apply { title = "Field"; snippet = "" }
        stubMap.clickPolygon(area)
        idle()
        assertEquals("Field", stubMap.infoWindowMarker!!.title)
        // For a polygon, the label starts with its area.
        assertTrue(text(R.id.tvMeasure).startsWith(GeoFormatter.formatArea(SphericalUtil.computeArea(area.points))))

        val ring = map.addCircle(CircleOptions().center(here).radius(250.0).clickable(true))
        ring.tag = CircleData().apply { title = "Pond"; snippet = "" }
        stubMap.clickCircle(ring)
        idle()
        assertEquals("Pond", stubMap.infoWindowMarker!!.title)
        // For a circle, the label starts with "R " and the radius.
        assertTrue(text(R.id.tvMeasure).startsWith("R " + GeoFormatter.formatDistance(250.0)))

        // A plain map tap closes the info window and hides the measure label.
        stubMap.clickMap(here)
        idle()
        assertEquals(null, stubMap.infoWindowMarker)
        assertEquals(View.GONE, view<View>(R.id.tvMeasure).visibility)
    }

    @Test
    fun firstFixCentresTheCameraAndDeclinationFollowsNorthRef() {
        grantLocation()
        startMap()
        // The first fix centres the camera at exactly zoom 17. With northRef unset, the
        // declination stays at 0.
        val fix = fix(here.latitude, here.longitude)
        assertEquals(here, stubMap.camera.target)
        assertEquals(17f, stubMap.camera.zoom, 0f)
        assertEquals(0f, MagneticDeclination.declination, 0f)

        // northRef is stored as the string "true".
        prefs.edit().putString("northRef", "true").commit()
        fix(41.5, 29.5)
        // A later fix does not move the camera, because only the first fix centres it.
        assertEquals(here, stubMap.camera.target)
        // The expected value uses the new position at altitude 0 with the first fix's time as its
        // date, within 0.1°.
        val expected = GeomagneticField(41.5f, 29.5f, 0f, fix.time).declination
        assertEquals(expected, MagneticDeclination.declination, 0.1f)
        // This guard makes sure the check above could fail, since the expected value is not the
        // default of 0.
        assertTrue(expected != 0f)
    }
}
