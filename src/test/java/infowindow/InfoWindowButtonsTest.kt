/*
 * Opens the info window of a saved circle, marker or line on the stub map and taps one of its
 * buttons: delete, edit, share or photo. Each test inserts its row in the startWith block and
 * waits for the shape to appear on the map. It then checks the result in the map, the database,
 * the sent intent or the shown dialog.
 */
package infowindow

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.location.AppState
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolylineData
import app.marker.CircleDrawer
import app.marker.EditorScreenTest
import app.marker.MarkerDrawer
import app.marker.PolylineDrawer
import app.vellevo.SettingsFragment
import com.drabelor.hawkmappro.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** M10: the buttons of the info window of a saved marker or shape. */
class InfoWindowButtonsTest : EditorScreenTest() {
    /**
     * Two points 0.002° apart along a parallel, stored as an encoded polyline; 29.002 survives the
     * format's 1e-5 precision exactly, so the KML can be searched for it.
     */
    private val road = PolylineData(uuid = "l", title = "Road", points = PolyUtil.encode(listOf(LatLng(41.0, 29.0), LatLng(41.0, 29.002))))


    @Test
    fun deleteRemovesTheShapeFromMapAndDatabase() {
        // Positions are stored as lat,lon text.
        startWith({ stubMap.circles.isNotEmpty() }) { db.circleDao().insertCircles(CircleData().apply { uuid = "c"; position = "41.0,29.0"; radius = 100.0 }) }
        stubMap.clickCircle(stubMap.circles.single())
        tapInfoWindow(R.id.btnInfoWindowDelete)
        waitFor { stubMap.circles.isEmpty() }
        assertTrue(stubMap.circles.isEmpty())
        assertTrue(runBlocking { db.circleDao().getAllCircles() }.isEmpty())
        assertTrue(stubMap.markers.isEmpty())
    }

    @Test
    fun editOpensTheMarkerEditorAndSavingUpdatesTheMarker() {
        startWith({ stubMap.markers.isNotEmpty() }) { db.markerDao().insertMarkers(MarkerData().apply { uuid = "m"; title = "Well"; position = "41.0,29.0" }) }
        stubMap.clickMarker(stubMap.markers.single())
        tapInfoWindow(R.id.btnInfoWindowEdit)
        // The edit button opens the editor in marker mode, which shows in the status text.
        assertEquals("marker", AppState.statusText)
        assertEquals("Well", view<TextView>(R.id.etEditTitle).text.toString())
        type(R.id.etEditTitle, "Old well")
        click(R.id.btnEditOk)
        // Saving replaces the title of the same row rather than adding a row, so the list holds
        // one title.
        assertEquals(listOf("Old well"), runBlocking { db.markerDao().getAllMarkers() }.map { it.title })
    }

    @Test
    fun shareSendsTheLineAsKml() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        startWith({ stubMap.polylines.isNotEmpty() }) { db.polylineDao().insertPolylines(road) }
        stubMap.clickPolyline(stubMap.polylines.single())
        tapInfoWindow(R.id.btnInfoWindowShare)
        val dialog = latestDialog()!!
        // With the share box ticked, confirming must start an ACTION_SEND.
        dialog.findViewById<CheckBox>(R.id.chcShare).isChecked = true
        dialog.findViewById<View>(R.id.btnDialogPositive).performClick()
        idle()
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The KML is read back through the content resolver from the EXTRA_STREAM uri, as a
        // receiving app would read it.
        val kml = app.contentResolver.openInputStream(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.reader().readText()
        assertTrue(kml, kml.contains("Road") && kml.contains("29.002"))
    }

    @Test
    fun photoShowsTheImage() {
        val photo = File(app.cacheDir, "well.png")
        // Writes a real 8×8 PNG, so the viewer has a file it can decode.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        startWith({ stubMap.markers.isNotEmpty() }) { db.markerDao().insertMarkers(MarkerData().apply { uuid = "m"; title = "Well"; position = "41.0,29.0"; markerImage = photo.path }) }
        stubMap.clickMarker(stubMap.markers.single())
        tapInfoWindow(R.id.imgInfowindow)
        val viewer = latestDialog()!!
        // An ImageView under the viewer's decor view must hold a drawable, which shows that the
        // photo was loaded.
        assertNotNull(find(viewer.window!!.decorView, ImageView::class.java)!!.drawable)
    }
}
