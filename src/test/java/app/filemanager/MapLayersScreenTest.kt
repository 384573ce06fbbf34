/*
 * Drives the map layers dialog and the export dialog through the map screen with local files, a
 * local tile server and the app database. Helpers open the dialog, switch its three tabs (0 base
 * maps, 1 KML, 2 MBTiles), find list rows by name, press row menus and popup items by title, fill
 * and confirm the latest dialog, and answer the file chooser. collect and checkImported read KML
 * back into the app's data types and compare it with the sample, so imports, exports and temporary
 * display meet one expectation.
 */
package app.filemanager

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.export.KmlExporter
import app.kml.KmlFeatureCollector
import app.map.MapFragment
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import app.vellevo.SettingsFragment
import com.android.internal.view.menu.MenuBuilder
import com.drabelor.App
import com.drabelor.MapScreenTest
import com.drabelor.hawkmappro.MainActivity
import com.drabelor.hawkmappro.R
import com.drabelor.stubs.TileServer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileProvider
import com.google.maps.android.PolyUtil
import com.google.maps.android.data.kml.KmlLayer
import kotlinx.coroutines.runBlocking
import nl.joery.animatedbottombar.AnimatedBottomBar
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import parser.CoordinateParser
import java.io.File

/** The map layers dialog (btnNavMaps, jobs F1-F7), a KML opened from another app and the export button (X1). */
@Config(qualifiers = "w400dp-h1400dp")
class MapLayersScreenTest : MapScreenTest() {
    /**
     * Both are getters, so each use reads the current base folder and database, including after an
     * activity is rebuilt.
     */
    private val base get() = App.getBaseFolder()
    private val db get() = App.getDb()
    /**
     * Four bytes, compared by content wherever a served tile's data is checked.
     */
    private val tile = byteArrayOf(1, 2, 3, 4)

    /** A KML with a point (icon "pin" in blue), a red line and a half-transparent green polygon. */
    private val kml = """<?xml version="1.0" encoding="UTF-8"?>
        <kml xmlns="http://www.opengis.net/kml/2.2"><Document>
        <Placemark><name>Well</name><description>water</description>
          <Style><IconStyle><Icon><href>pin::-16776961</href></Icon></IconStyle></Style>
          <Point><coordinates>29.0,41.0</coordinates></Point></Placemark>
        <Placemark><name>Road</name><Style><LineStyle><color>ff0000ff</color></LineStyle></Style>
          <LineString><coordinates>29.0,41.0 29.01,41.01</coordinates></LineString></Placemark>
        <Placemark><name>Field</name><Style><PolyStyle><color>8000ff00</color></PolyStyle></Style>
          <Polygon><outerBoundaryIs><LinearRing><coordinates>29.0,41.0 29.0,41.01 29.01,41.01 29.0,41.0</coordinates>
          </LinearRing></outerBoundaryIs></Polygon></Placemark>
        </Document></kml>"""

    /**
     * Creates missing parent folders first; the sample KML is the default content.
     */
    private fun file(path: String, text: String = kml) = File(path).apply { parentFile!!.mkdirs(); writeText(text) }

    /** An .mbtiles file with bounds 29,41..29.1,41.1 and one tile at z 3, x 4, y 2 (TMS row 5). */
    private fun mbtiles(path: String): File {
        val f = File(path).apply { parentFile!!.mkdirs() }
        // The two tables carry only the columns MbTilesSource queries, just enough for the bounds
        // and one tile lookup.
        SQLiteDatabase.openOrCreateDatabase(f, null).apply {
            execSQL("CREATE TABLE metadata (name TEXT, value TEXT)")
            execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
            execSQL("INSERT INTO metadata VALUES ('bounds', '29.0,41.0,29.1,41.1')")
            insert("tiles", null, ContentValues().apply {
                put("zoom_level", 3); put("tile_column", 4); put("tile_row", 5); put("tile_data", tile)
            })
            close()
        }
        return f
    }

    private fun open(): MapLayersFragment {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        click(R.id.btnNavMaps)
        // The dialog is a child fragment of the map fragment, found by its tag.
        return fragment.childFragmentManager.findFragmentByTag("MapLayersFragment") as MapLayersFragment
    }

    private fun MapLayersFragment.tab(position: Int) {
        // false selects the tab without animation, and idle runs the work the switch posts.
        requireView().findViewById<AnimatedBottomBar>(R.id.tabBar).selectTabAt(position, false)
        idle()
    }

    /**
     * Only attached children are read, so a row the RecyclerView has not laid out is invisible
     * here; the tall configured screen keeps all eleven base map rows laid out.
     */
    private fun MapLayersFragment.rows(rv: Int): List<View> =
        requireView().findViewById<RecyclerView>(rv).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

    private fun MapLayersFragment.names(rv: Int) = rows(rv).map { it.findViewById<TextView>(R.id.name).text.toString() }
    /**
     * single fails the test when no row, or more than one, has the name.
     */
    private fun MapLayersFragment.row(rv: Int, name: String) = rows(rv).single { it.findViewById<TextView>(R.id.name).text == name }
    private fun MapLayersFragment.tap(id: Int) { requireView().findViewById<View>(id).performClick(); idle() }
    private fun tapRow(row: View) { row.performClick(); idle() }
    private fun menuOf(row: View) { row.findViewById<View>(R.id.btnPopMenu).performClick(); idle() }

    /** Picks the latest popup's item with this title. */
    private fun popup(title: Int) {
        // MenuBuilder is the platform's internal menu class behind the popup; performItemAction
        // runs the item as a tap would.
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu as MenuBuilder
        val item = (0 until menu.size()).map { menu.getItem(it) }.single { it.title == activity.getString(title) }
        menu.performItemAction(item, 0)
        idle()
    }

    private fun sheet() = latestDialog()!!
    private fun sheetInput(id: Int, text: String) = sheet().findViewById<EditText>(id).setText(text)
    private fun sheetOk() { sheet().findViewById<View>(R.id.btnDialogPositive).performClick(); idle() }

    /** Answers the chooser the fragment started with a picked file. */
    private fun pick(picked: File) {
        // The fragment must have started a chooser; its result carries the picked file as a file
        // URI.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
    }

    private fun until(done: () -> Boolean) {
        // Gives background work up to 50 idle rounds, then asserts once more so a condition never
        // met fails the test.
        repeat(50) { if (done()) return; idle() }
        assertTrue(done())
    }

    /** Reads a KML file back as the import does (the library walks a file's folders only while it is on the map). */
    private fun collect(kml: File): KmlFeatureCollector {
        val layer = KmlLayer(MapFragment.googleMap, kml.inputStream(), activity).apply { addLayerToMap() }
        // The collector reads the layer while it is still on the map, and only then is the layer
        // removed, leaving no shapes drawn.
        return KmlFeatureCollector(layer).also { layer.removeLayerFromMap() }
    }

    private fun checkImported(markers: List<MarkerData>, lines: List<PolylineData>, polygons: List<PolygonData>) {
        val well = markers.single()
        // The icon href "pin::-16776961" splits at :: into icon "pin" and colour -16776961; name
        // and description carry over, and the marker lands in the Main layer.
        assertEquals(listOf("Well", "water", "pin", -16776961, "Main"), listOf(well.title, well.snippet, well.markerIcon, well.color, well.layer))
        // KML lists longitude first, so "29.0,41.0" becomes latitude 41.0, longitude 29.0.
        assertEquals(LatLng(41.0, 29.0), CoordinateParser.parse(well.position))
        // KML colours are aabbggrr, so the line's ff0000ff becomes the ARGB int 0xFFFF0000.
        assertEquals("Road" to 0xFFFF0000.toInt(), lines.single().let { it.title to it.color })
        // Points are compared in polyline-encoded form, as the database columns hold them.
        assertEquals(PolyUtil.encode(listOf(LatLng(41.0, 29.0), LatLng(41.01, 29.01))), lines.single().points)
        // The polygon's 8000ff00 reorders to 0x8000FF00, keeping its half alpha.
        assertEquals("Field" to 0x8000FF00.toInt(), polygons.single().let { it.title to it.color })
    }

    @Test
    fun f1_listsTheBaseMapsAndAppliesThePickedOne() {
        startMap()
        var layers = open()
        assertEquals(listOf("Normal", "Satellite", "Hybrid", "Terrain", "Night", "Topographic (OpenTopoMap)",
            "Cycle (Thunderforest)", "Landscape (Thunderforest)", "Satellite (Mapbox)", "Topographic (Mapbox)", "None"),
            layers.names(R.id.rvMaps))
        // Hybrid is at list position 2, which becomes the stored map type, while the map itself
        // gets 4, the Google Maps constant for hybrid.
        tapRow(layers.row(R.id.rvMaps, "Hybrid"))
        assertEquals(2, SettingsFragment.getMaptype())
        // Picking a map closes the dialog, so it is opened again before the next checks.
        assertFalse(layers.isAdded)
        assertEquals(4, stubMap.mapType)
        layers = open()
        // A tile layer's row keeps its provider and shows its cache size beside it.
        val topo = layers.row(R.id.rvMaps, "Topographic (OpenTopoMap)")
        // "0 Mb" is the cache size shown before any tile has been fetched.
        assertEquals("OpenTopoMap" to "0 Mb", topo.findViewById<TextView>(R.id.provider).text.toString() to topo.findViewById<TextView>(R.id.subholder).text.toString())
        // A recycled row of the picked map shows another map without the highlight.
        val maps = layers.requireView().findViewById<RecyclerView>(R.id.rvMaps)
        val hybrid = maps.getChildViewHolder(layers.row(R.id.rvMaps, "Hybrid")) as MapItemViewHolder
        // Rebinding the Hybrid row's holder to position 0 shows Normal in it; its colour must then
        // match Satellite's, an unpicked row.
        maps.adapter!!.let { (it as MapAdapter).onBindViewHolder(hybrid, 0) }
        assertEquals(layers.row(R.id.rvMaps, "Satellite").findViewById<TextView>(R.id.name).currentTextColor, hybrid.nameView.currentTextColor)
        tapRow(topo)
        // A tile base map sets the map type to 0, none, so only the overlay draws; its z-index of
        // -1 keeps it beneath overlays at the default 0.
        assertEquals(0, stubMap.mapType)
        assertEquals(-1f, stubMap.tileOverlays.single().zIndex)
        assertTrue(stubMap.tileOverlays.single().tileProvider is app.tiles.MapTileProvider)
    }

    /**
     * use closes the tile server when the test ends, whether it passes or fails.
     */
    @Test
    fun f2_customTileUrlIsAddedServedCachedClearedAndDeleted() = TileServer(tile).use { server ->
        startMap()
        var layers = open()
        layers.tap(R.id.fab)
        // The sheet's first field is the name and the second the URL template.
        sheetInput(R.id.etDialog, "Local")
        sheetInput(R.id.etDialog2, server.template)
        sheetOk()
        // A custom source is stored as the template, then ::, then the name.
        assertEquals(listOf(server.template + "::Local"), SettingsFragment.getTileUrls())
        tapRow(layers.row(R.id.rvMaps, "Local"))
        // With eleven built-in rows at positions 0 to 10, the first custom row is position 11.
        assertEquals(11, SettingsFragment.getMaptype())
        val provider = stubMap.tileOverlays.single().tileProvider
        // Asking twice for x 1, y 2, zoom 3 reaches the server once, at /tiles/3/1/2.png; the
        // second answer comes from the cache file 3/1/2.png.
        assertArrayEquals(tile, provider.getTile(1, 2, 3)!!.data)
        assertArrayEquals(tile, provider.getTile(1, 2, 3)!!.data)
        assertEquals(listOf("/tiles/3/1/2.png"), server.requests)
        val cache = File(MapStyles.getTileDir(server.template))
        assertTrue(File(cache, "3/1/2.png").exists())

        layers = open()
        menuOf(layers.row(R.id.rvMaps, "Local"))
        // Clearing data deletes the whole cache folder for that URL.
        popup(R.string.clear_data)
        assertFalse(cache.exists())
        menuOf(layers.row(R.id.rvMaps, "Local"))
        // Deleting removes both the stored URL and the row.
        popup(R.string.delete)
        assertTrue(SettingsFragment.getTileUrls().isEmpty())
        assertFalse("Local" in layers.names(R.id.rvMaps))
    }

    @Test
    fun f3_kmlFileIsImportedThenShownTemporarilyOrEmbeddedInTheCurrentLayer() {
        startMap()
        var layers = open()
        layers.tab(1)
        layers.tap(R.id.fab)
        // A file picked from elsewhere is copied into the app's kml folder under its own name.
        pick(file(app.cacheDir.path + "/download/places.kml"))
        assertTrue(File("$base/kml/places.kml").exists())
        tapRow(layers.row(R.id.rvKml, "places.kml"))
        // Temporary display closes the dialog and draws the shapes with their KML colours, without
        // writing any row to the database.
        popup(R.string.show_temporarly)
        assertFalse(layers.isAdded)
        assertEquals(listOf("Well"), stubMap.markers.map { it.title })
        assertEquals(listOf(0xFFFF0000.toInt()), stubMap.polylines.map { it.color })
        assertEquals(listOf(0x8000FF00.toInt()), stubMap.polygons.map { it.fillColor })
        assertTrue(runBlocking { db.markerDao().getAllMarkers() }.isEmpty())

        layers = open()
        layers.tab(1)
        tapRow(layers.row(R.id.rvKml, "places.kml"))
        // Embedding writes to the database without blocking the test, so the polygon table is
        // polled until a row appears.
        popup(R.string.embed_my_layer)
        until { runBlocking { db.polygonDao().getAllPolygons() }.isNotEmpty() }
        runBlocking {
            // The same checks as for an export apply: one Well marker, one Road line in Main, one
            // Field polygon.
            checkImported(db.markerDao().getAllMarkers(), db.polylineDao().getPolylinesByLayer("Main"), db.polygonDao().getAllPolygons())
        }
    }

    @Test
    fun f4_kmlFilesAreSharedRenamedAndDeleted() {
        file("$base/kml/a.kml")
        file("$base/kml/b.kml")
        startMap()
        val layers = open()
        layers.tab(1)
        menuOf(layers.row(R.id.rvKml, "a.kml"))
        popup(R.string.share)
        val shared = shadowOf(activity).nextStartedActivity
        // Sharing sends the file with the KML MIME type through the app's file provider authority.
        assertEquals(Intent.ACTION_SEND to "application/vnd.google-earth.kml+xml", shared.action to shared.type)
        assertEquals("com.example.hawkmappro.fileprovider", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        menuOf(layers.row(R.id.rvKml, "a.kml"))
        popup(R.string.rename)
        // The rename field starts with the name minus its .kml extension, and the new name gets
        // the extension back.
        assertEquals("a", sheet().findViewById<EditText>(R.id.etDialog).text.toString())
        sheetInput(R.id.etDialog, "trip")
        sheetOk()
        assertTrue(File("$base/kml/trip.kml").exists())
        menuOf(layers.row(R.id.rvKml, "b.kml"))
        popup(R.string.delete)
        assertFalse(File("$base/kml/b.kml").exists())
        // After the rename and delete only trip.kml is listed.
        assertEquals(listOf("trip.kml"), layers.names(R.id.rvKml))
    }

    @Test
    fun f5_mbtilesFileIsImportedShownAsTileOverlayRenamedAndDeleted() {
        startMap()
        var layers = open()
        layers.tab(2)
        layers.tap(R.id.fab)
        // The test file holds its tile at TMS row 5, which getTile reaches as y 8 − 1 − 5 = 2 at
        // zoom 3.
        pick(mbtiles(app.cacheDir.path + "/download/one.mbtiles"))
        tapRow(layers.row(R.id.rvMbtiles, "one.mbtiles"))
        assertFalse(layers.isAdded)
        val overlay = stubMap.tileOverlays.single()
        // An MBTiles overlay sits at z-index −0.9, above a tile base map at −1.
        assertEquals(-0.9f to true, overlay.zIndex to overlay.visible)
        assertArrayEquals(tile, overlay.tileProvider.getTile(4, 2, 3)!!.data)
        // y 3 maps to row 4, which the file lacks, so the shared NO_TILE instance comes back.
        assertSame(TileProvider.NO_TILE, overlay.tileProvider.getTile(4, 3, 3))
        // The camera moves to the middle of the bounds: (29.0 + 29.1) / 2 = 29.05 longitude and
        // about 41.05 latitude.
        assertEquals(29.05, stubMap.camera.target.longitude, 1e-6)
        assertEquals(41.05, stubMap.camera.target.latitude, 0.01)

        layers = open()
        layers.tab(2)
        menuOf(layers.row(R.id.rvMbtiles, "one.mbtiles"))
        popup(R.string.rename)
        sheetInput(R.id.etDialog, "two")
        // Renaming keeps the .mbtiles extension.
        sheetOk()
        assertEquals(listOf("two.mbtiles"), layers.names(R.id.rvMbtiles))
        menuOf(layers.row(R.id.rvMbtiles, "two.mbtiles"))
        popup(R.string.delete)
        // Deleting removes the file from the app's mbtiles folder and its row from the list.
        assertFalse(File("$base/mbtiles/two.mbtiles").exists())
        assertTrue(layers.names(R.id.rvMbtiles).isEmpty())
    }

    @Test
    fun f6_kmlOpenedFromAnotherAppIsEmbeddedAndKept() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val received = file(app.cacheDir.path + "/inbox/shared.kml")
        // The activity starts from a VIEW intent carrying a file URI, as when another app opens a
        // KML.
        val intent = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(received))
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        // A start-up dialog, when one is shown, is confirmed so the screen can go on.
        latestDialog()?.findViewById<View>(R.id.btnDialogPositive)?.performClick()
        idle()
        until { File("$base/kml/shared.kml").exists() }
        // The intent's data is cleared once the file has been copied.
        assertNull(activity.intent.data)
        // The embed choice is offered in a popup, without opening the layers dialog.
        popup(R.string.embed_my_layer)
        until { runBlocking { db.polygonDao().getAllPolygons() }.isNotEmpty() }
        runBlocking {
            checkImported(db.markerDao().getAllMarkers(), db.polylineDao().getPolylinesByLayer("Main"), db.polygonDao().getAllPolygons())
        }
        until { stubMap.markers.isNotEmpty() } // drawn once the inserts are back on the main thread
        assertEquals(listOf("Well"), stubMap.markers.map { it.title })
    }

    @Test
    fun theDialogIsRecreatedWithTheActivity() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
        latestDialog()?.findViewById<View>(R.id.btnDialogPositive)?.performClick()
        idle()
        open()
        // The layers dialog is open when the activity is recreated, and must come back listing the
        // base maps.
        controller.recreate()
        activity = controller.get()
        idle()
        val layers = fragment.childFragmentManager.findFragmentByTag("MapLayersFragment") as MapLayersFragment
        assertTrue("Normal" in layers.names(R.id.rvMaps))
    }

    @Test
    fun aKmlOpenedBeforeTheStoragePermissionIsOfferedOnceItIsGranted() {
        val received = file(app.cacheDir.path + "/inbox/shared.kml")
        val intent = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(received))
        // A stored circle, its position in CoordinateParser's latitude,longitude form, gives
        // start-up a shape to draw before the file is considered.
        runBlocking { db.circleDao().insertCircles(CircleData().apply { uuid = "c"; position = "41.0,29.0" }) }
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        idle()
        latestDialog()?.findViewById<View>(R.id.btnDialogPositive)?.performClick()
        idle()
        until { stubMap.circles.isNotEmpty() } // the stored shapes are drawn, then the file is looked at
        idle()
        // Without the storage permission the file is not copied and the intent still holds its
        // URI.
        assertEquals(Uri.fromFile(received), activity.intent.data)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Once the permission is granted, recreating the activity picks up the kept URI, copies
        // the file and offers to embed it.
        controller.recreate()
        activity = controller.get()
        idle()
        until { File("$base/kml/shared.kml").exists() }
        popup(R.string.embed_my_layer)
        until { runBlocking { db.polygonDao().getAllPolygons() }.isNotEmpty() }
    }

    @Test
    fun f7_infoButtonOfEachTab() {
        startMap()
        val layers = open()
        // Each tab's info button acts differently: the base maps tab explains in a sheet, while
        // the KML and MBTiles tabs open a web page.
        layers.tap(R.id.fabInfo)
        assertEquals(activity.getString(R.string.maps_info), sheet().findViewById<TextView>(R.id.tvExplain).text.toString())
        sheet().dismiss()
        layers.tab(1)
        layers.tap(R.id.fabInfo)
        assertEquals("https://tr.wikipedia.org/wiki/KML", shadowOf(activity).nextStartedActivity.dataString)
        layers.tab(2)
        layers.tap(R.id.fabInfo)
        assertEquals("https://wiki.openstreetmap.org/wiki/MBTiles", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun x1_exportsTheShapesOnTheMapAsKmlOrCsv() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        runBlocking {
            // The marker's position is written through CoordinateParser.encode, the form the
            // database columns use.
            db.markerDao().insertMarkers(MarkerData().apply {
                uuid = "w"; title = "Well"; snippet = "water"; markerIcon = "pin"; color = -16776961; position = CoordinateParser.encode(41.0, 29.0)
            })
            db.polylineDao().insertPolylines(PolylineData(uuid = "r", title = "Road", color = 0xFFFF0000.toInt(),
                points = PolyUtil.encode(listOf(LatLng(41.0, 29.0), LatLng(41.01, 29.01)))))
            db.polygonDao().insertPolygons(PolygonData().apply {
                uuid = "f"; title = "Field"; color = 0x8000FF00.toInt()
                points = PolyUtil.encode(listOf(LatLng(41.0, 29.0), LatLng(41.01, 29.0), LatLng(41.01, 29.01)))
            })
        }
        startMap()
        // a tapped shape's info window rides on a helper marker, which the export leaves out
        until { stubMap.polylines.isNotEmpty() }
        // The tap waits for the drawn line; checkImported's single marker later proves the helper
        // marker was left out.
        stubMap.clickPolyline(stubMap.polylines.single())
        idle()
        // With no app to share to, the failure is shown and the dialog stays open.
        shadowOf(app).checkActivities(true)
        // checkActivities(true) makes a start fail when no activity resolves the intent, so the
        // share attempt throws.
        click(R.id.btnExport)
        sheet().findViewById<CheckBox>(R.id.chcShare).isChecked = true
        sheetOk()
        assertTrue(sheet().isShowing)
        // The toast shows the exception's message, which here is the intent's action.
        assertEquals(Intent.ACTION_SEND, ShadowToast.getTextOfLatestToast()) // the message of the failure
        sheet().dismiss()
        // Starting activities succeeds again for the exports below.
        shadowOf(app).checkActivities(false)

        click(R.id.btnExport)
        sheetInput(R.id.etName, "all")
        sheetOk()
        // Exporting with the default KML choice writes all.kml, and reading it back must match the
        // sample.
        val back = collect(File("$base/kml/all.kml"))
        checkImported(back.points, back.lines, back.polygons)

        click(R.id.btnExport)
        // Clearing the KML radio button chooses CSV.
        sheet().findViewById<RadioButton>(R.id.radioKML).isChecked = false
        sheetInput(R.id.etName, "points")
        sheetOk()
        val csv = File("$base/csv/points.csv").readLines()
        assertEquals("Date,Name,Explanation,DDD,DMM,DMS,MGRS,UTM,SK42", csv[0])
        assertTrue(csv[1].contains(",Well,water,"))
        // One header plus one data row: the helper marker is not exported.
        assertEquals(2, csv.size)
        // Drains every started activity, so exactly one CSV share is counted across the whole
        // test.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertEquals(listOf(Intent.ACTION_SEND), started.filter { it.type == "text/comma_separated_values/csv" }.map { it.action })

        // Far from all shapes, so limiting the export to the view leaves nothing and no file is
        // written.
        moveCamera(LatLng(-30.0, 100.0), 10f)
        click(R.id.btnExport)
        sheet().findViewById<CheckBox>(R.id.chcLimit).isChecked = true
        sheetInput(R.id.etName, "inview")
        sheetOk()
        assertFalse(File("$base/kml/inview.kml").exists())
    }

    @Test
    fun aFileOfAnotherKindIsRefusedWithItsToast() {
        startMap()
        val layers = open()
        layers.tab(1)
        layers.tap(R.id.fab)
        pick(file(app.cacheDir.path + "/download/notes.txt", "x"))
        // The KML tab refuses a .txt with a toast and copies nothing.
        assertEquals("Wrong file format !", ShadowToast.getTextOfLatestToast())
        assertFalse(File("$base/kml/notes.txt").exists())
        layers.tab(2)
        layers.tap(R.id.fab)
        pick(file(app.cacheDir.path + "/download/places.kml"))
        // The MBTiles tab likewise refuses a KML and lists nothing.
        assertFalse(File("$base/mbtiles/places.kml").exists())
        assertTrue(layers.names(R.id.rvMbtiles).isEmpty())
    }

    @Test
    fun aCustomTileUrlNeedsBothNameAndUrl() {
        startMap()
        val layers = open()
        layers.tap(R.id.fab)
        sheetInput(R.id.etDialog, "Local")
        // A name alone is not accepted, and neither is a blank name with a URL.
        sheetOk()
        sheetInput(R.id.etDialog, " ")
        sheetInput(R.id.etDialog2, "http://127.0.0.1:1/{z}/{x}/{y}.png")
        sheetOk()
        assertTrue(sheet().isShowing)
        assertTrue(SettingsFragment.getTileUrls().isEmpty())
        // A valid pair is saved with the name trimmed and the "$" before "{z}" in the URL removed,
        // so "${z}" becomes "{z}" while the name keeps its "$".
        sheetInput(R.id.etDialog, "Lo\$cal ")
        sheetInput(R.id.etDialog2, "http://127.0.0.1:1/\${z}/{x}/{y}.png")
        sheetOk()
        assertEquals(listOf("http://127.0.0.1:1/{z}/{x}/{y}.png::Lo\$cal"), SettingsFragment.getTileUrls())
    }

    @Test
    fun tilesAreCachedPerProviderOrPerUrl() {
        // Tiles live under base/tiles/, one folder per provider style or per URL.
        val tiles = "$base/tiles/"
        assertEquals(tiles + "mapbox_streets/", MapStyles.getTileDir("https://api.mapbox.com/styles/v1/mapbox/streets-v11/tiles/{z}/{x}/{y}"))
        assertEquals(tiles + "mapbox_outdoors/", MapStyles.getTileDir("https://api.mapbox.com/styles/v1/mapbox/outdoors-v11/tiles/{z}/{x}/{y}"))
        assertEquals(tiles + "thunderforest_neighbourhood/", MapStyles.getTileDir("https://tile.thunderforest.com/neighbourhood/{z}/{x}/{y}.png"))
        // An unknown URL names its own folder with every slash replaced by an underscore, so the
        // two slashes after the scheme become two underscores.
        assertEquals(tiles + "http:__127.0.0.1_{z}_{x}_{y}.png/", MapStyles.getTileDir("http://127.0.0.1/{z}/{x}/{y}.png"))
        val styles = MapStyles().getMapStyles()
        // Map styles 6 to 9 must resolve to the provider folders listed.
        assertEquals(listOf(tiles + "thunderforest_cycle/", tiles + "thunderforest_landscape/", tiles + "mapbox_satellite/", tiles + "mapbox_outdoors/"),
            (6..9).map { MapStyles.getTileDir(styles[it].url) })
    }

    @Test
    fun kmlExportReadsBackWithNamesColoursIconsAndPositions() {
        startMap()
        // An icon given as a web address and a southern, eastern position check that both survive
        // the round trip.
        val marker = MarkerData().apply { title = "Web"; markerIcon = "http://127.0.0.1:9/i.png"; position = CoordinateParser.encode(-12.5, 130.25) }
        val lines = listOf(PolylineData(title = "Trail", snippet = "steep", color = 0x80112233.toInt(),
            points = PolyUtil.encode(listOf(LatLng(-12.5, 130.25), LatLng(-12.4, 130.3), LatLng(-12.3, 130.2)))))
        val polygon = PolygonData().apply {
            title = "Lake"; color = 0x400000FF; points = PolyUtil.encode(listOf(LatLng(1.0, 2.0), LatLng(1.0, 2.5), LatLng(1.5, 2.5)))
        }
        // writeKml returns the written file, read back with the same collector the import uses.
        val file = KmlExporter(activity).writeKml("round", listOf(marker), lines, listOf(polygon))!!
        val back = collect(file)
        assertEquals(listOf("Web", "http://127.0.0.1:9/i.png"), back.points.single().let { listOf(it.title, it.markerIcon) })
        assertEquals(LatLng(-12.5, 130.25), CoordinateParser.parse(back.points.single().position))
        // 0x80112233 keeps its alpha through the aabbggrr reordering and back.
        assertEquals(listOf("Trail", "steep", 0x80112233.toInt()), back.lines.single().let { listOf(it.title, it.snippet, it.color) })
        assertEquals(lines.single().parsePoints(), back.lines.single().parsePoints())
        assertEquals("Lake" to 0x400000FF, back.polygons.single().let { it.title to it.color })
        // A KML ring repeats its first point at the end, so only the first three read-back points
        // are compared.
        assertEquals(polygon.parsePoints(), back.polygons.single().parsePoints().take(3))
        // Read-back shapes get ids starting with kml.
        assertTrue(back.points.single().uuid.startsWith("kml"))
    }
}
