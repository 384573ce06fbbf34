/*
 * Drives the shape editors end to end on the map screen. Each test opens an editor from a floating
 * button, adds or moves points through the stub map's click and drag events, then confirms and
 * reads the row back from the repository for its layer. The checks compare what the map draws (the
 * circles, polygons, polylines and markers of stubMap) with editor state such as PolygonDrawer's
 * vertex and midpoint marker lists. The order of taps matters: editing markers exist only between
 * opening an editor and pressing OK or Cancel. Saved positions pass through text or polyline
 * encoding, so they are compared within half a metre rather than exactly.
 */
package app.marker

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.itemlist.ListFragment
import app.location.AppState
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import app.overlay.dao.CircleRepository
import app.vellevo.SettingsFragment
import com.drabelor.hawkmappro.R
import com.drabelor.stubs.TileServer
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.runBlocking
import nl.joery.animatedbottombar.AnimatedBottomBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import parser.CoordinateParser
import java.io.ByteArrayOutputStream
import java.io.File

class ShapeEditorsTest : EditorScreenTest() {
    /**
     * a, b and c form a right triangle. a to b runs 0.01° east along one parallel, about 840 m at
     * this latitude. b to c runs 0.01° north, about 1.1 km.
     */
    private val a = LatLng(41.0, 29.0)
    private val b = LatLng(41.0, 29.01)
    private val c = LatLng(41.01, 29.01)

    /**
     * Passes when the two points lie less than 0.5 m apart on the sphere, and reports the actual
     * point on failure. Exact equality would break once a position has been through text parsing
     * or polyline encoding.
     */
    private fun assertNear(expected: LatLng, actual: LatLng) =
        assertTrue("$actual", SphericalUtil.computeDistanceBetween(expected, actual) < 0.5)

    /**
     * Sizes are compared first because zip stops at the shorter list, which would otherwise hide
     * missing or extra trailing points.
     */
    private fun assertPath(expected: List<LatLng>, actual: List<LatLng>) {
        assertEquals(expected.size, actual.size)
        expected.zip(actual).forEach { (e, a) -> assertNear(e, a) }
    }

    @Test // E1, E6
    fun circleAddedSizedDraggedColouredWithImageAndSaved() {
        startMap()
        at(a.latitude, a.longitude)
        openFab(R.id.fabCircle)
        val radius = view<EditText>(R.id.etEditRadius)
        assertEquals("Radius (m)", radius.hint.toString())
        assertTrue(radius.requestFocus())
        radius.setText("150.7")
        click(R.id.btnAdd)
        // single() also fails if the editor drew more than one circle.
        val circle = stubMap.circles.single()
        assertNear(a, circle.center)
        // The typed 150.7 reaches the drawn circle unrounded, within 1e-9.
        assertEquals(150.7, circle.radius, 1e-9)
        // The one draggable marker acts as the radius handle. Dropping it 200.4 m due east of the
        // centre (bearing 90°) sets the radius to that distance. The text field shows it rounded
        // to whole metres, "200", and the measure label starts with "R 200m".
        stubMap.dragMarker(stubMap.markers.single { it.draggable }, SphericalUtil.computeOffset(a, 200.4, 90.0))
        assertEquals(200.4, circle.radius, 0.01)
        assertEquals("200", radius.text.toString())
        assertTrue(view<android.widget.TextView>(R.id.tvMeasure).text.startsWith("R 200m"))
        // Taps one swatch in the colour popup, by child index. The fill must then be exactly the
        // listed ARGB value, which is also what gets saved.
        click(R.id.btnColor)
        (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(8).performClick()
        assertEquals(0x500085E3, circle.fillColor)
        // E6: the picked image becomes the circle's image
        click(R.id.btnImagePick)
        // The file has to exist before the picker result arrives. The result hands back a file Uri
        // to it, and the saved circleImage must equal this path.
        val photo = File(app.cacheDir, "pond.jpg").apply { writeText("jpeg") }
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        type(R.id.etEditTitle, "Pond")
        // OK saves the circle. idle lets the database write finish before the repository is read.
        click(R.id.btnEditOk)
        idle()
        // No layer was chosen, so the row is read from "Main". runBlocking is needed because the
        // repository call suspends.
        val saved = runBlocking { CircleRepository.getCirclesByLayer("Main") }.single()
        assertEquals("Pond", saved.title)
        assertEquals(200.4, saved.radius, 0.01)
        assertNear(a, CoordinateParser.parse(saved.position))
        assertEquals(0x500085E3, saved.color)
        assertEquals(photo.path, saved.circleImage)
        // The drawn circle's tag equals the saved row, with the dragged radius and picked image
        // already in it.
        assertEquals(saved, circle.tag())
        assertEquals("", AppState.statusText)
    }

    @Test // E2
    fun polygonVerticesAddedDraggedInsertedDeletedAndSaved() {
        startMap()
        openFab(R.id.fabPolygon)
        add(a.latitude, a.longitude)
        add(b.latitude, b.longitude)
        add(c.latitude, c.longitude)
        val polygon = stubMap.polygons.single()
        // A polygon's point list is closed: the first vertex repeats at the end, so three taps
        // give four points.
        assertEquals(listOf(a, b, c, a), polygon.points)
        // Only the three real vertices get markers, not the closing copy.
        assertEquals(3, PolygonDrawer.vertexMarkers.size)
        val moved = LatLng(40.99, 29.02)
        // Dragging vertex 1 replaces points[1]. midpointMarkers[1], between that vertex and c,
        // then moves to their great-circle midpoint.
        stubMap.dragMarker(stub(PolygonDrawer.vertexMarkers[1]), moved)
        assertEquals(listOf(a, moved, c, a), polygon.points)
        assertNear(SphericalUtil.interpolate(moved, c, 0.5), PolygonDrawer.midpointMarkers[1].position)
        // Clicking midpoint 0, which lies between a and the moved vertex, inserts its position
        // there and grows the list to five points. Clicking vertex 1, now that inserted point,
        // deletes it again.
        val mid = PolygonDrawer.midpointMarkers[0].position
        stubMap.clickMarker(PolygonDrawer.midpointMarkers[0])
        assertEquals(listOf(a, mid, moved, c, a), polygon.points)
        stubMap.clickMarker(PolygonDrawer.vertexMarkers[1])
        assertEquals(listOf(a, moved, c, a), polygon.points)
        type(R.id.etEditTitle, "Field")
        click(R.id.btnEditOk)
        val saved = runBlocking { CircleRepository.getPolygonsByLayer("Main") }.single()
        assertEquals("Field", saved.title)
        // Stored points are an encoded string, so they come back only approximately and are
        // compared within half a metre.
        assertPath(listOf(a, moved, c, a), saved.parsePoints())
        // Pressing OK removes every editing marker from the map.
        assertTrue(stubMap.markers.isEmpty())
    }

    @Test // E3
    fun polylinePointsAddedInsertedDeletedAndSaved() {
        startMap()
        openFab(R.id.fabPolyline)
        add(a.latitude, a.longitude)
        add(b.latitude, b.longitude)
        add(c.latitude, c.longitude)
        val line = stubMap.polylines.single()
        // Unlike the polygon, a polyline stays open: three taps give three points and no repeat.
        assertEquals(listOf(a, b, c), line.points)
        // midMarkers[1] sits between b and c. Clicking it inserts its position between them.
        val mid = PolylineDrawer.midMarkers[1].position
        stubMap.clickMarker(PolylineDrawer.midMarkers[1])
        assertEquals(listOf(a, b, mid, c), line.points)
        // Clicking vertex 0 deletes a, the first point, leaving b, the midpoint and c.
        stubMap.clickMarker(PolylineDrawer.vertexMarkers[0])
        assertEquals(listOf(b, mid, c), line.points)
        type(R.id.etEditTitle, "Road")
        click(R.id.btnEditOk)
        val saved = runBlocking { CircleRepository.getPolylinesByLayer("Main") }.single()
        assertEquals("Road", saved.title)
        assertEquals(3, saved.parsePoints().size)
        assertEquals(saved, line.tag())
    }

    @Test // E4
    fun markerPlacedMovedGivenAnIconAndSaved() {
        startMap()
        at(a.latitude, a.longitude)
        openFab(R.id.fabMarker)
        // The padded title is expected back trimmed, as "Camp".
        type(R.id.etEditTitle, " Camp ")
        click(R.id.btnAdd)
        val marker = stubMap.markers.single()
        assertNear(a, marker.position)
        // Once a marker is placed, a further tap moves that same marker instead of placing a
        // second one.
        add(b.latitude, b.longitude)
        assertNear(b, marker.position)
        click(R.id.btnIcon)
        // The icon grid is found by type under the dialog's decor view. A RecyclerView has no view
        // holders until it is measured and laid out, so that is done by hand in a 1000 by 1000 px
        // box before the third item is clicked.
        val grid = find(latestDialog()!!.window!!.decorView, RecyclerView::class.java)!!
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 1000)
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        // The picked icon name goes into MarkerDrawer.currentData, and the marker's vertical
        // anchor becomes 0.5.
        assertEquals("marker_anchorcenter_dot", MarkerDrawer.currentData.markerIcon)
        assertEquals(0.5f, marker.anchorV)
        click(R.id.btnEditOk)
        val saved = runBlocking { CircleRepository.getAllMarkers() }.single()
        assertEquals("Camp", saved.title)
        assertEquals("marker_anchorcenter_dot", saved.markerIcon)
        assertNear(b, CoordinateParser.parse(saved.position))
        // Saving shows a check-mark toast and clears MarkerDrawer.currentMarker.
        assertEquals("✔", ShadowToast.getTextOfLatestToast())
        assertNull(MarkerDrawer.currentMarker)
    }

    @Test // E4
    fun aMarkerSavedBeforeItsWebIconArrivesGetsTheIcon() {
        // A 4 by 4 PNG that the local TileServer serves. The icon URL is its tile template with
        // the z/x/y part replaced by "icon".
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        TileServer(png.toByteArray()).use { server ->
            val icon = server.template.replace("{z}/{x}/{y}", "icon")
            // The lambda seeds one marker whose icon is that URL. The condition waits until that
            // marker is drawn.
            startWith({ stubMap.markers.isNotEmpty() }) {
                db.markerDao().insertMarkers(MarkerData().apply { uuid = "w"; title = "Web"; markerIcon = icon; position = "41.0,29.0" })
            }
            // editing the imported marker keeps its web icon for the next new marker
            stubMap.clickMarker(stubMap.markers.single())
            // Opening the imported marker in the editor and pressing OK makes its web icon the one
            // the next new marker uses.
            tapInfoWindow(R.id.btnInfoWindowEdit)
            click(R.id.btnEditOk)
            // performClick is called directly rather than click(), so no idle runs between adding
            // and saving. The new marker is therefore saved before its icon download can finish.
            at(b.latitude, b.longitude)
            view<View>(R.id.btnAdd).performClick()
            view<View>(R.id.btnEditOk).performClick()
            // The new marker is the one whose tag is not the imported row "w".
            val added = stubMap.markers.single { (it.tag() as? MarkerData)?.uuid != "w" }
            // The icon turns into a Bitmap only once the download lands. waitFor allows up to
            // about 3 s, and the assert below fails if it never came.
            waitFor { added.icon() is Bitmap }
            assertTrue(added.icon() is Bitmap)
        }
    }

    @Test // E5
    fun cancelRestoresAnEditedShapeAndRemovesANewOne() {
        // Seeds a polygon of three encoded vertices. The condition waits until it is drawn.
        startWith({ stubMap.polygons.isNotEmpty() }) { db.polygonDao().insertPolygons(PolygonData().apply { uuid = "p"; title = "Lot"; points = PolyUtil.encode(listOf(a, b, c)) }) }
        val polygon = stubMap.polygons.single()
        stubMap.clickPolygon(polygon)
        tapInfoWindow(R.id.btnInfoWindowEdit)
        // The vertex is dragged 0.1° away and then cancelled. The stored shape comes back, closed
        // again with its repeated first vertex.
        stubMap.dragMarker(stub(PolygonDrawer.vertexMarkers[1]), LatLng(40.9, 29.1))
        click(R.id.btnEditCancel)
        assertPath(listOf(a, b, c, a), polygon.points)
        assertEquals("", AppState.statusText)
        // A circle that was added new and then cancelled is removed from the map, whereas the
        // edited polygon above stayed.
        openFab(R.id.fabCircle)
        view<EditText>(R.id.etEditRadius).requestFocus()
        type(R.id.etEditRadius, "100")
        click(R.id.btnAdd)
        assertEquals(1, stubMap.circles.size)
        click(R.id.btnEditCancel)
        assertTrue(stubMap.circles.isEmpty())
    }

    @Test // E7
    fun savedShapesOfTheCurrentLayerAreDrawnAtStartAndAfterALayerSwitch() {
        // Seeds one row of each kind. c1 and polyline l have no layer and count as Main; c2, the
        // polygon and the marker are on Work. Three items are drawn at start: c1, l and the Work
        // marker.
        startWith({ stubMap.circles.size + stubMap.polylines.size + stubMap.markers.size == 3 }) {
            db.circleDao().insertCircles(CircleData().apply { uuid = "c1"; position = "41.0,29.0"; radius = 50.0 },
                CircleData().apply { uuid = "c2"; position = "41.0,29.0"; radius = 80.0; layer = "Work" })
            db.polygonDao().insertPolygons(PolygonData().apply { uuid = "p"; points = PolyUtil.encode(listOf(a, b, c)); layer = "Work" })
            db.polylineDao().insertPolylines(PolylineData(uuid = "l", points = PolyUtil.encode(listOf(a, b))))
            db.markerDao().insertMarkers(MarkerData().apply { uuid = "m"; position = "41.0,29.0"; layer = "Work" })
        }
        // Only c1, of radius 50, is drawn; c2 and the polygon belong to Work.
        assertEquals(listOf(50.0), stubMap.circles.map { it.radius })
        assertEquals(1, stubMap.polylines.size)
        assertTrue(stubMap.polygons.isEmpty())
        // The Work marker is drawn even though Main is current, because markers come from every
        // layer. Counting only markers tagged with a MarkerData row leaves out any other markers
        // on the map.
        assertEquals(1, stubMap.markers.count { it.tag() is MarkerData })
        // the user makes Work the current layer in the list's layers tab
        SettingsFragment.prefs!!.edit().putString("layers", "Main:-:Work").commit()
        // Tab 4 of the list's bottom bar holds rvLayers. It is selected without animation, then
        // idle lets the rows bind before they are searched by name.
        click(R.id.btnNavList)
        val list = fragment.childFragmentManager.findFragmentByTag("ListFragment") as ListFragment
        list.requireView().findViewById<AnimatedBottomBar>(R.id.tabBar).selectTabAt(4, false)
        idle()
        val layers = list.requireView().findViewById<RecyclerView>(R.id.rvLayers)
        (0 until layers.childCount).map { layers.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.name).text == "Work" }.performClick()
        // The layer switch redraws asynchronously. The polygon exists only on Work, so its
        // appearance shows the redraw has finished.
        waitFor { stubMap.polygons.isNotEmpty() }
        // After the switch only Work's circle c2 (80 m) and polygon are drawn, Main's polyline is
        // gone, and the data-marker count stays one.
        assertEquals(listOf(80.0), stubMap.circles.map { it.radius })
        assertTrue(stubMap.polylines.isEmpty())
        assertEquals(1, stubMap.polygons.size)
        assertEquals(1, stubMap.markers.count { it.tag() is MarkerData })
    }
}
