/*
 * Robolectric tests for the saved-items list, built on the map-screen setup inherited from
 * MapScreenTest. Before each test, markers, polylines, a polygon and a circle spread over the Main
 * and Work layers are written through the DAOs, and the list is opened from the navigation button.
 * The tests then drive tabs, row checkboxes, the filter field and each tab's action popup through
 * small view helpers. Results are read back from the list's selection state, the database,
 * stubMap, settings and exported files. Each interaction is followed by idle() so that posted work
 * has run before anything is checked.
 */
package app.itemlist

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogBuilder
import app.kml.KmlFeatureCollector
import app.location.ColorFormatter
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import app.map.MapFragment
import app.vellevo.SettingsFragment
import com.android.internal.view.menu.MenuBuilder
import com.drabelor.App
import com.drabelor.MapScreenTest
import com.drabelor.hawkmappro.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.data.kml.KmlLayer
import kotlinx.coroutines.runBlocking
import nl.joery.animatedbottombar.AnimatedBottomBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import parser.CoordinateParser
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** The saved-items list (jobs L1-L7), opened with btnNavList on items saved through the DAOs. */
class ListScreenTest : MapScreenTest() {
    /**
     * Set in saveItems and set again whenever a test closes the list and reopens it, because
     * reopening creates a new fragment.
     */
    private lateinit var list: ListFragment
    /**
     * A getter, so App.getDb() is called on every use instead of being captured once when the test
     * class is built.
     */
    private val db get() = App.getDb()

    /**
     * Both markers use opaque red, -65536 (0xFFFF0000), and sit in different layers so that layer
     * counts and deletion can be told apart.
     */
    private val alpha = marker("a", "Alpha", 41.0, 29.0, "Main")
    private val beta = marker("b", "beta", 40.0, 30.0, "Work")
    /**
     * A north–south segment of 0.01 degrees of latitude at longitude 0. On a sphere of about 6,371
     * km that is about 1,112 m, which the Polylines tab shows as "1,112m". It has no layer set,
     * and the layer counts place it in Main.
     */
    private val road = PolylineData(uuid = "r", title = "Road", snippet = "dirt", color = 0xFF0000FF.toInt(),
        points = PolyUtil.encode(listOf(LatLng(0.0, 0.0), LatLng(0.01, 0.0))))
    /**
     * Four corners of a 0.01-degree square, with a half-transparent green colour (0x80 alpha).
     */
    private val field = PolygonData().apply {
        uuid = "f"; title = "Field"; color = 0x8000FF00.toInt()
        points = PolyUtil.encode(listOf(LatLng(0.0, 0.0), LatLng(0.0, 0.01), LatLng(0.01, 0.01), LatLng(0.01, 0.0)))
    }
    private val ring = CircleData().apply { uuid = "c"; title = "Ring"; position = CoordinateParser.encode(40.5, 30.5); radius = 100.0 }

    /**
     * Builds a marker whose snippet is "about " plus its title, so exported snippets can be
     * matched back to titles.
     */
    private fun marker(id: String, name: String, lat: Double, lng: Double, layer: String) = MarkerData().apply {
        uuid = id; title = name; snippet = "about $name"; position = CoordinateParser.encode(lat, lng); color = -65536; this.layer = layer
    }

    @Before
    fun saveItems() {
        // The map screen has to be running before the preferences and the database used below
        // exist.
        startMap()
        // Stores the layer list that getLayers later reads back as Main then Work, and it is
        // written before the list opens and reads it.
        SettingsFragment.prefs!!.edit().putString("layers", "Main:-:Work").apply()
        // Inserts copies, so the list and the DAOs never hold the fixture objects that assertions
        // compare against later.
        runBlocking {
            db.markerDao().insertMarkers(alpha.copy(), beta.copy())
            // Main gets "Road" and Work gets "Trail" ("w"). This lets tests check which layer's
            // polylines are shown or drawn.
            db.polylineDao().insertPolylines(road.copy(), road.copy(uuid = "w", title = "Trail", layer = "Work"))
            db.polygonDao().insertPolygons(field.copy())
            db.circleDao().insertCircles(ring.copy())
        }
        click(R.id.btnNavList)
        // The list is shown as a child of the map fragment, and it is found by its tag.
        list = fragment.childFragmentManager.findFragmentByTag("ListFragment") as ListFragment
    }

    private fun <T : View> lv(id: Int): T = list.requireView().findViewById(id)
    /**
     * Only rows the RecyclerView has attached as children are seen, which covers every item here
     * because the lists are short.
     */
    private fun rows(rv: Int): List<View> = lv<RecyclerView>(rv).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
    /**
     * single() fails the test if no row, or more than one row, has this exact title.
     */
    private fun row(rv: Int, name: String) = rows(rv).single { it.findViewById<TextView>(R.id.name).text == name }
    private fun names(rv: Int) = rows(rv).map { it.findViewById<TextView>(R.id.name).text.toString() }
    private fun second(rv: Int, name: String) = row(rv, name).findViewById<TextView>(R.id.provider).text.toString()
    /**
     * Ticks a row by clicking its checkbox, then idles so the selection reaches the fragment.
     */
    private fun tick(rv: Int, name: String) { row(rv, name).findViewById<CheckBox>(R.id.check).performClick(); idle() }
    /**
     * Switches tabs without animation so no animation is still running when the next step reads
     * the views.
     */
    private fun tab(position: Int) { lv<AnimatedBottomBar>(R.id.tabBar).selectTabAt(position, false); idle() }

    /** tvApply opens the tab's popup; picks its item at index. */
    private fun apply(index: Int) {
        // The menu items depend on the tab. On markers, 0 deletes, 1 makes a route, 2 exports KML
        // and 3 exports CSV. On layers, 0 deletes. On polylines, 1 exports KML.
        lv<View>(R.id.tvApply).performClick()
        // The cast to MenuBuilder gives access to performItemAction, which runs the item as a user
        // tap would.
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu as MenuBuilder
        menu.performItemAction(menu.getItem(index), 0)
        idle()
    }

    /**
     * The most recent dialog, asserted non-null, so a missing sheet fails right here.
     */
    private fun sheet() = latestDialog()!!
    /**
     * Rounds to five decimals because the polyline encoding stores coordinates to 1e-5. Exact
     * LatLng equality could fail after a round trip.
     */
    private fun List<LatLng>.rounded() = map { "%.5f,%.5f".format(it.latitude, it.longitude) }

    /** Reads a KML file back as the import does (KmlLayer on the map, then KmlFeatureCollector). */
    private fun readKml(name: String): KmlFeatureCollector {
        // The KmlLayer needs the map and the activity, so the exported file is parsed the same way
        // an import would parse it.
        val layer = KmlLayer(MapFragment.googleMap, File(App.getBaseFolder() + "/kml/" + name).inputStream(), activity)
        layer.addLayerToMap()
        // The collector is built while the layer is on the map, and the layer is taken off again
        // afterwards.
        return KmlFeatureCollector(layer).also { layer.removeLayerFromMap() }
    }
    private fun allMarkers() = runBlocking { db.markerDao().getAllMarkers() }

    @Test
    fun l1_tabsListEachKindWithIconTitleAndSecondLine() {
        // Markers are sorted before comparing because the display order is not what is being
        // tested here.
        assertEquals(listOf("Alpha", "beta"), names(R.id.rvMarkers).sorted())
        assertTrue(second(R.id.rvMarkers, "Alpha").contains("41"))
        assertTrue(row(R.id.rvMarkers, "Alpha").findViewById<android.widget.ImageView>(R.id.imgPreview).drawable != null)
        tab(1)
        // Shows the polyline's length, 1,112 m for Road, as the expected text.
        assertEquals("1,112m", second(R.id.rvPolylines, "Road"))
        tab(2)
        assertTrue(second(R.id.rvPolygons, "Field").isNotEmpty())
        tab(3)
        assertTrue(second(R.id.rvCircles, "Ring").contains("40.5"))
        tab(4)
        // Main holds one item of each kind and Work holds only beta and Trail. Kinds with no items
        // are left out, and each entry ends with a space.
        assertEquals("Marker:1 Polyline:1 Polygon:1 Circle:1 ", second(R.id.rvLayers, "Main"))
        assertEquals("Marker:1 Polyline:1 ", second(R.id.rvLayers, "Work"))
    }

    @Test
    fun l2_tapGoesToTheItemOrMakesTheLayerCurrent() {
        row(R.id.rvMarkers, "beta").performClick()
        idle()
        // Tapping a marker row moves the camera to that marker and closes the list.
        assertEquals(LatLng(40.0, 30.0), stubMap.camera.target)
        assertFalse(list.isAdded)
        click(R.id.btnNavList)
        list = fragment.childFragmentManager.findFragmentByTag("ListFragment") as ListFragment
        tab(4)
        row(R.id.rvLayers, "Work").performClick()
        idle()
        assertEquals("Work", SettingsFragment.getCurrentLayer())
        // Making Work current redraws the map with only Work's polylines, so only "w" is drawn.
        assertEquals(listOf("w"), stubMap.polylines.mapNotNull { (it.tag() as? PolylineData)?.uuid })
    }

    @Test
    fun l3_selectRowsSelectAllAndFilter() {
        tick(R.id.rvMarkers, "beta")
        // list.markers is the selection, not the full list, so it holds only the ticked beta.
        assertEquals(listOf("b"), list.markers.map { it.uuid })
        lv<CheckBox>(R.id.chSelectAll).performClick()
        idle()
        assertEquals(setOf("a", "b"), list.markers.map { it.uuid }.toSet())
        // Filtering changes only the visible rows; the selection made just above is not checked
        // again after filtering.
        lv<EditText>(R.id.etFilter).setText("alp")
        idle()
        assertEquals(listOf("Alpha"), names(R.id.rvMarkers))
    }

    @Test
    fun l4_deleteSelectedItemsAndLayersWithTheirItems() {
        tick(R.id.rvMarkers, "Alpha")
        apply(0)
        // The delete runs in the database, and the list then shows only what is left.
        assertEquals(listOf("b"), allMarkers().map { it.uuid })
        assertEquals(listOf("beta"), names(R.id.rvMarkers))
        tab(4)
        tick(R.id.rvLayers, "Work")
        apply(0)
        // Deleting a layer removes it from settings and also deletes its items: beta and Trail go,
        // while Main's Road stays.
        assertEquals(listOf("Main"), SettingsFragment.getLayers())
        assertEquals(listOf("Main"), names(R.id.rvLayers))
        assertTrue(allMarkers().isEmpty())
        assertEquals(listOf("r"), runBlocking { db.polylineDao().getAllPolylines() }.map { it.uuid })
    }

    @Test
    fun l5_routeFromSelectedMarkers() {
        tick(R.id.rvMarkers, "beta")
        tick(R.id.rvMarkers, "Alpha")
        apply(1)
        // The new route is the Main polyline that is not the seeded Road.
        val route = runBlocking { db.polylineDao().getPolylinesByLayer("Main") }.single { it.uuid !in setOf("r") }
        // The route points follow tick order, beta first and then Alpha, not the order of the
        // list.
        assertEquals(listOf(LatLng(40.0, 30.0), LatLng(41.0, 29.0)).rounded(), route.parsePoints().rounded())
        assertTrue(stubMap.polylines.any { (it.tag() as? PolylineData)?.uuid == route.uuid })
        assertFalse(list.isAdded)
    }

    @Test
    fun l6_fabOnTheLayersTabCreatesAWorkLayer() {
        // The FAB is hidden on the Markers tab and appears only on the Layers tab.
        assertFalse(lv<View>(R.id.fab).isShown)
        tab(4)
        lv<View>(R.id.fab).performClick()
        idle()
        // The name is entered with spaces around it, and it is saved as "Trip", so it is trimmed.
        sheet().findViewById<EditText>(R.id.etDialog).setText(" Trip ")
        sheet().findViewById<View>(R.id.btnDialogPositive).performClick()
        idle()
        assertEquals(listOf("Main", "Work", "Trip"), SettingsFragment.getLayers())
        assertEquals(listOf("Main", "Work", "Trip"), names(R.id.rvLayers))
    }

    @Test
    fun l7_exportSelectionAsKmlAndMarkersAsCsv() {
        lv<CheckBox>(R.id.chSelectAll).performClick()
        idle()
        apply(2)
        sheet().findViewById<EditText>(R.id.etName).setText("out")
        sheet().findViewById<CheckBox>(R.id.chcShare).isChecked = true
        // Without the storage permission the export asks for it and waits.
        sheet().findViewById<View>(R.id.btnDialogPositive).performClick()
        // The first tap only requests permission and writes nothing; the second tap after the
        // grant does the export.
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        sheet().findViewById<View>(R.id.btnDialogPositive).performClick()
        idle()
        // Ticking share makes the export start an ACTION_SEND intent whose stream is a
        // FileProvider Uri.
        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("com.example.hawkmappro.fileprovider", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        val back = readKml("out.kml")
        assertEquals(setOf("Alpha" to "about Alpha", "beta" to "about beta"), back.points.map { it.title to it.snippet }.toSet())
        assertEquals(listOf(-65536, -65536), back.points.map { it.color })
        // The position survives the KML round trip exactly for whole-degree coordinates.
        assertEquals(LatLng(41.0, 29.0), back.points.single { it.title == "Alpha" }.position.let { CoordinateParser.parse(it) })

        apply(3)
        // CSV export writes to the csv folder under a name made from today's date in dd-MM-yyyy
        // format.
        val csv = File(App.getBaseFolder() + "/csv/" + SimpleDateFormat("dd-MM-yyyy").format(Date()) + ".csv").readLines()
        // Three lines for the two selected markers.
        assertEquals(3, csv.size)
        assertTrue(csv.any { it.contains("Alpha") && it.contains("about Alpha") })

        tab(1)
        tick(R.id.rvPolylines, "Road")
        // On the Polylines tab, index 1 is the KML export.
        apply(1)
        sheet().findViewById<EditText>(R.id.etName).setText("lines")
        sheet().findViewById<View>(R.id.btnDialogPositive).performClick()
        idle()
        val line = readKml("lines.kml").lines.single()
        // 0xFF0000FF is opaque blue in ARGB (aabbggrr "ffff0000"), and it must come back as the
        // same int.
        assertEquals("Road" to 0xFF0000FF.toInt(), line.title to line.color)
        assertEquals(road.parsePoints().rounded(), line.parsePoints().rounded())
        // KML colours keep all eight aabbggrr digits, a fully transparent red too.
        assertEquals("000000ff", ColorFormatter.colorToHex(0x00FF0000))
    }

    @Test
    fun markersComeFromAllLayersOtherKindsFromTheCurrentLayer() {
        // Markers are listed from every layer, so both rows appear whichever layer is current.
        assertEquals(2, rows(R.id.rvMarkers).size)
        tab(1)
        assertEquals(listOf("Road"), names(R.id.rvPolylines))
        // Changing the current layer directly in preferences shows up only when a tab is reloaded,
        // which is why tabs are switched after it.
        SettingsFragment.prefs!!.edit().putString("currentLayer", "Work").apply()
        tab(0)
        assertEquals(2, rows(R.id.rvMarkers).size)
        tab(1)
        assertEquals(listOf("Trail"), names(R.id.rvPolylines))
    }

    @Test
    fun aRecycledRowShowsOnlyItsOwnItem() {
        tick(R.id.rvMarkers, "Alpha")
        val markers = lv<RecyclerView>(R.id.rvMarkers)
        // Binding beta's holder to Alpha's position and then back checks that the checkbox state
        // comes from the item and not from whatever the view showed before.
        val alphaAt = markers.getChildAdapterPosition(row(R.id.rvMarkers, "Alpha"))
        val betaAt = markers.getChildAdapterPosition(row(R.id.rvMarkers, "beta"))
        val holder = markers.getChildViewHolder(row(R.id.rvMarkers, "beta"))
        (markers.adapter as MultiTypeAdapter).onBindViewHolder(holder, alphaAt)
        assertTrue(holder.itemView.findViewById<CheckBox>(R.id.check).isChecked)
        (markers.adapter as MultiTypeAdapter).onBindViewHolder(holder, betaAt)
        assertFalse(holder.itemView.findViewById<CheckBox>(R.id.check).isChecked)
        // Rebinding must not change the selection; only the ticked Alpha stays selected.
        assertEquals(listOf("a"), list.markers.map { it.uuid })

        tab(4)
        val layers = lv<RecyclerView>(R.id.rvLayers)
        // Position 0 is Main and position 1 is Work, as the binds below rely on.
        val main = layers.getChildViewHolder(row(R.id.rvLayers, "Main")) // the current layer, highlighted
        val work = layers.getChildViewHolder(row(R.id.rvLayers, "Work"))
        (layers.adapter as MultiTypeAdapter).onBindViewHolder(main, 1)
        // Binding Main's holder to Work must clear the current-layer highlight, so both show the
        // same text colour.
        assertEquals(work.itemView.findViewById<TextView>(R.id.name).currentTextColor, main.itemView.findViewById<TextView>(R.id.name).currentTextColor)
        // Rebound to Work, the checkbox shows, because Work can be deleted.
        assertEquals(View.VISIBLE, main.itemView.findViewById<View>(R.id.check).visibility)
        (layers.adapter as MultiTypeAdapter).onBindViewHolder(work, 0)
        assertFalse(work.itemView.findViewById<View>(R.id.check).isShown)
    }

    @Test
    fun closingTheListWhileItLoadsIsSafe() {
        // Closes the list opened in saveItems, so the next tap creates a new one.
        list.dismiss()
        idle()
        // Collects any exception that escapes to the main thread, where it would stop the app,
        // while the list is reopened and closed before it has finished loading.
        val crashes = mutableListOf<Throwable>() // what would stop the app on a device
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // The previous handler is kept and put back in finally, so later tests are unaffected even
        // if this one fails.
        thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            view<View>(R.id.btnNavList).performClick()
            // Runs the pending transaction now, so the fragment exists and can be dismissed before
            // its load finishes.
            fragment.childFragmentManager.executePendingTransactions()
            (fragment.childFragmentManager.findFragmentByTag("ListFragment") as ListFragment).dismiss()
            fragment.childFragmentManager.executePendingTransactions()
            idle()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun theMainLayerCannotBeDeleted() {
        tab(4)
        // Main's row has no checkbox, so it cannot be ticked.
        assertFalse(row(R.id.rvLayers, "Main").findViewById<View>(R.id.check).isShown)
        lv<CheckBox>(R.id.chSelectAll).performClick()
        idle()
        // Select-all skips Main and picks only Work.
        assertEquals(listOf("Work"), list.selectedLayerNames)
        apply(0)
        assertEquals(listOf("Main"), SettingsFragment.getLayers())
        // Deleting the selection removes Work with beta, while Main and Alpha stay.
        assertEquals(listOf("a"), allMarkers().map { it.uuid })
    }

    @Test
    fun aRouteNeedsTwoMarkersInTheOrderTicked() {
        tick(R.id.rvMarkers, "Alpha")
        apply(1)
        // With one marker ticked, no route is made, Main still holds only Road, and the list stays
        // open.
        assertEquals(1, runBlocking { db.polylineDao().getPolylinesByLayer("Main") }.size)
        assertTrue(list.isAdded)
        tick(R.id.rvMarkers, "beta")
        apply(1)
        val route = runBlocking { db.polylineDao().getPolylinesByLayer("Main") }.single { it.uuid != "r" }
        // Ticking continues the earlier selection, so the order is Alpha then beta, the reverse of
        // l5.
        assertEquals(listOf(LatLng(41.0, 29.0), LatLng(40.0, 30.0)).rounded(), route.parsePoints().rounded())
    }

    @Test
    fun theFilterMatchesTitlesIgnoringCase() {
        // "BET" in upper case still matches "beta".
        lv<EditText>(R.id.etFilter).setText("BET")
        idle()
        assertEquals(listOf("beta"), names(R.id.rvMarkers))
        tab(1)
        lv<EditText>(R.id.etFilter).setText("oA")
        idle()
        assertEquals(listOf("Road"), names(R.id.rvPolylines))
        // "dirt" is Road's snippet, and nothing is shown, so the filter looks only at titles.
        lv<EditText>(R.id.etFilter).setText("dirt")
        idle()
        assertTrue(names(R.id.rvPolylines).isEmpty())
    }
}
