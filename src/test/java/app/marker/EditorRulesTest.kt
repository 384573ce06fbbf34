/*
 * Checks the rules the shape editors keep, using the EditorScreenTest steps of opening a FAB,
 * moving the centre and tapping Add, OK or Cancel. Covered are minimum point counts, radius unit
 * conversion, midpoint insertion and vertex deletion with handle tags kept in step, layer
 * stamping, updating versus inserting markers, cancel restoring edited shapes, and drafts kept
 * apart per editor. Results are read from the stub map, the drawers' companion state and
 * CircleRepository, which stores every shape kind. The editor state lives in companions, so each
 * test relies on it starting empty.
 */
package app.marker

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolylineData
import app.overlay.dao.CircleRepository
import app.vellevo.SettingsFragment
import com.drabelor.hawkmappro.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rules the shape editors rest on. */
class EditorRulesTest : EditorScreenTest() {

    @Test
    fun aPolygonNeedsThreeVerticesAndALineTwoPoints() {
        startMap()
        openFab(R.id.fabPolygon)
        add(41.0, 29.0)
        add(41.0, 29.01)
        // Two vertices are not enough for a polygon, so OK saves nothing.
        click(R.id.btnEditOk)
        openFab(R.id.fabPolyline)
        add(41.0, 29.0)
        // A line with a single point is not saved either.
        click(R.id.btnEditOk)
        runBlocking {
            // "Main" is the layer both queries read when no layer has been chosen.
            assertTrue(CircleRepository.getPolygonsByLayer("Main").isEmpty())
            assertTrue(CircleRepository.getPolylinesByLayer("Main").isEmpty())
        }
    }

    @Test
    fun theRadiusIsTypedInTheUsersUnitAndKeptInMetres() {
        SettingsFragment.prefs!!.edit().putString("distanceUnit", "mi").commit()
        startMap()
        openFab(R.id.fabCircle)
        val radius = view<EditText>(R.id.etEditRadius)
        // The hint names the unit from the distanceUnit pref.
        assertEquals("Radius (mi)", radius.hint.toString())
        assertTrue(radius.requestFocus())
        radius.setText("0.5")
        click(R.id.btnAdd)
        // Add applies the radius and resets the field to "0".
        assertEquals("0", radius.text.toString())
        // 0.5 mi × 1609.344 m per mile is 804.672 m. Both the drawn circle and the draft hold this
        // metre value.
        assertEquals(804.672, stubMap.circles.single().radius, 1e-3)
        assertEquals(804.672, CircleDrawer.draft.radius, 1e-3)
    }

    @Test
    fun midpointsInsertAndVertexTapsDeleteKeepingHandlesInStep() {
        startMap()
        openFab(R.id.fabPolyline)
        add(41.0, 29.0)
        add(41.0, 29.01)
        // Tapping midpoint 0 inserts a vertex between points 0 and 1, giving 3 points. Tapping the
        // new midpoint 1 gives 4 points.
        stubMap.clickMarker(PolylineDrawer.midMarkers[0])
        stubMap.clickMarker(PolylineDrawer.midMarkers[1])
        assertEquals(4, stubMap.polylines.single().points.size)
        // Tags are renumbered after each insert: 4 vertices are tagged 0 to 3, and the n − 1 = 3
        // midpoints are tagged 0 to 2.
        assertEquals(listOf(0, 1, 2, 3), PolylineDrawer.vertexMarkers.map { it.tag })
        assertEquals(listOf(0, 1, 2), PolylineDrawer.midMarkers.map { it.tag })
        // Tapping a vertex deletes it, which leaves 3 vertices and 2 midpoints.
        stubMap.clickMarker(PolylineDrawer.vertexMarkers[3])
        assertEquals(3, PolylineDrawer.vertexMarkers.size)
        assertEquals(2, PolylineDrawer.midMarkers.size)
    }

    @Test
    fun savedShapesAreStampedWithTheCurrentLayer() {
        // Work is both listed as a layer and set as the current one before start.
        SettingsFragment.prefs!!.edit().putString("layers", "Main:-:Work").putString("currentLayer", "Work").commit()
        startMap()
        openFab(R.id.fabCircle)
        view<EditText>(R.id.etEditRadius).requestFocus()
        // The circle gets a 50 radius before its point is added.
        type(R.id.etEditRadius, "50")
        add(41.0, 29.0)
        click(R.id.btnEditOk)
        openFab(R.id.fabMarker)
        add(41.0, 29.0)
        click(R.id.btnEditOk)
        runBlocking {
            assertEquals(1, CircleRepository.getCirclesByLayer("Work").size)
            // The marker is stamped with the current layer too.
            assertEquals(listOf("Work"), CircleRepository.getAllMarkers().map { it.layer })
        }
    }

    @Test
    fun anEditedMarkerIsUpdatedAndANewOneInserted() {
        startMap()
        openFab(R.id.fabMarker)
        add(41.0, 29.0)
        click(R.id.btnEditOk)
        val first = stubMap.markers.single()
        stubMap.clickMarker(first)
        // The edit button in the saved marker's info window reopens it, so the next OK updates
        // that row.
        tapInfoWindow(R.id.btnInfoWindowEdit)
        add(41.0, 29.01)
        click(R.id.btnEditOk)
        // After that OK, another Add and OK makes a new marker instead of changing the edited one
        // again.
        add(41.0, 29.02)
        click(R.id.btnEditOk)
        val stored = runBlocking { CircleRepository.getAllMarkers() }.sortedBy { it.time }
        assertEquals(2, stored.size)
        // Sorted by time, the first row is the edited marker. It has moved to 29.01 and kept the
        // uuid of the marker drawn first.
        assertEquals(29.01, parser.CoordinateParser.parse(stored[0].position).longitude, 1e-9)
        assertEquals((first.tag() as MarkerData).uuid, stored[0].uuid)
    }

    @Test
    fun cancelRestoresEditedCirclesAndLines() {
        val start = LatLng(41.0, 29.0)
        startWith({ stubMap.circles.isNotEmpty() && stubMap.polylines.isNotEmpty() }) {
            db.circleDao().insertCircles(CircleData().apply { uuid = "c"; position = "41.0,29.0"; radius = 100.0 })
            // The line is stored with the PolyUtil-encoded form of its two points.
            db.polylineDao().insertPolylines(PolylineData(uuid = "l", color = -0xff01, points = PolyUtil.encode(listOf(start, LatLng(41.0, 29.01)))))
        }
        val circle = stubMap.circles.single()
        stubMap.clickCircle(circle)
        tapInfoWindow(R.id.btnInfoWindowEdit)
        // The circle's handle is dragged and a point is added before Cancel, and Cancel must undo
        // both.
        stubMap.dragMarker(stub(CircleDrawer.marker!!), LatLng(41.0, 29.1))
        add(41.5, 29.5)
        click(R.id.btnEditCancel)
        assertEquals(100.0, circle.radius, 1e-9)
        assertEquals(start, circle.center)
        val line = stubMap.polylines.single()
        stubMap.clickPolyline(line)
        tapInfoWindow(R.id.btnInfoWindowEdit)
        add(41.5, 29.5)
        click(R.id.btnColor)
        (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(0).performClick()
        assertEquals(0xFFC7104B.toInt(), line.color)
        click(R.id.btnEditCancel)
        assertEquals(2, line.points.size)
        // Cancel brings back the two original points and the original colour.
        assertEquals(-0xff01, line.color)
        // a new line drawn after the cancel is stored beside the edited one, not over it
        openFab(R.id.fabPolyline)
        add(41.2, 29.2)
        add(41.3, 29.3)
        click(R.id.btnEditOk)
        // The stored count of 2 is the edited line plus the new one.
        assertEquals(2, runBlocking { CircleRepository.getPolylinesByLayer("Main") }.size)
    }

    @Test
    fun eachEditorTintsTheColourButtonAndResetsOnlyItsOwnDraft() {
        startMap()
        // This sets only the polyline draft's colour. The polygon editor's button tint must come
        // from polygonData instead.
        PolylineDrawer.currentEntry.color = 0xFF112233.toInt()
        openFab(R.id.fabPolygon)
        val expected = PorterDuffColorFilter(PolygonDrawer.polygonData.color, PorterDuff.Mode.SRC_ATOP)
        assertEquals(expected, view<ImageButton>(R.id.btnColor).colorFilter)
        click(R.id.btnEditCancel)
        // A pending marker image is set so the test can confirm that saving a circle leaves the
        // marker draft alone.
        MarkerDrawer.currentData.markerImage = "/photos/pending.jpg"
        openFab(R.id.fabCircle)
        view<EditText>(R.id.etEditRadius).requestFocus()
        type(R.id.etEditRadius, "50")
        type(R.id.etEditTitle, "Ring")
        click(R.id.btnAdd)
        click(R.id.btnEditOk)
        // OK on the circle clears the circle draft's title and leaves the marker image as it was.
        assertEquals("", CircleDrawer.draft.title)
        assertEquals("/photos/pending.jpg", MarkerDrawer.currentData.markerImage)
    }
}
