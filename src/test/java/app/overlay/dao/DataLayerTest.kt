/*
 * Exercises the Room data layer directly, with no screen: the DAOs from App.getDb() and
 * CircleRepository, which reads one layer or all of them. Markers go through a plain insert that
 * rejects a repeated uuid. Polylines, polygons and circles are replaced by uuid. The last test
 * builds an old-schema SQLite file by hand and opens it through AppDatabase with MIGRATION_1_2.
 * AppTest drops the database singleton after each test, so every test starts with an empty
 * database.
 */
package app.overlay.dao

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import com.drabelor.App
import com.drabelor.AppTest
import com.drabelor.hawkmappro.room.AppDatabase
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest : AppTest() {
    /**
     * A getter rather than a stored value, so it always reads the current singleton, which AppTest
     * drops after each test.
     */
    private val db get() = App.getDb()

    @Test
    fun markersInsertOnceUpdateAndListFromEveryLayer() = runBlocking {
        val main = MarkerData().apply { uuid = "a"; position = "41.0,29.0" }
        val work = MarkerData().apply { uuid = "b"; position = "40.0,30.0"; layer = "Work" }
        db.markerDao().insertMarkers(main.copy(), work.copy())
        assertEquals(listOf(work), db.markerDao().getMarkersByLayer("Work"))
        // getAllMarkers spans both layers. The result is compared as a set because the order is
        // not checked.
        assertEquals(setOf(main, work), CircleRepository.getAllMarkers().toSet())
        // A second insert of uuid "a" must throw SQLiteConstraintException from the primary key.
        // Reaching fail() means the insert went through.
        try {
            db.markerDao().insertMarkers(main.copy())
            fail("a marker is inserted only once")
        } catch (e: SQLiteConstraintException) {
        }
        // Update matches rows by uuid. main has no layer, yet it is read back under "Main".
        main.setTitle("renamed")
        db.markerDao().updateMarkers(main.copy())
        assertEquals("renamed", CircleRepository.getMarkersByLayer("Main").single().title)
        db.markerDao().deleteMarkers(markers = arrayOf(main, work))
        assertTrue(db.markerDao().getAllMarkers().isEmpty())
    }

    @Test
    fun shapesAreReplacedByUuidReadPerLayerAndDeleted() = runBlocking {
        val line = PolylineData(uuid = "l", points = com.google.maps.android.PolyUtil.encode(listOf(LatLng(1.0, 2.0), LatLng(3.0, 4.0))))
        // The later insert has the same uuid "l" and replaces the stored row without an error.
        // Main still holds one polyline, now titled "edited".
        db.polylineDao().insertPolylines(line, line.copy(uuid = "w", layer = "Work"))
        db.polylineDao().insertPolylines(polylines = arrayOf(line.copy(title = "edited")))
        val stored = CircleRepository.getPolylinesByLayer("Main").single()
        assertEquals("edited", stored.title)
        // Points come back decoded. The second point's latitude is 3.0 within the encoding's 1e-5
        // degree precision.
        assertEquals(3.0, stored.parsePoints()[1].latitude, 1e-5)
        val polygon = PolygonData().apply { uuid = "p"; points = line.points }
        // Two rows with uuid "p" in one call: the later one, titled "again", is what remains.
        db.polygonDao().insertPolygons(polygon.copy(), polygon.copy().apply { title = "again" })
        assertEquals("again", CircleRepository.getPolygonsByLayer("Main").single().title)
        val circle = CircleData().apply { uuid = "c"; position = "1.5,2.5"; radius = 120.0; layer = "Work" }
        db.circleDao().insertCircles(circle.copy())
        // The circle is only on Work. Its position text "1.5,2.5" reads back as that LatLng.
        assertTrue(CircleRepository.getCirclesByLayer("Main").isEmpty())
        assertEquals(LatLng(1.5, 2.5), CircleRepository.getCirclesByLayer("Work").single().toLatLng())
        // Deletes match rows by primary key, so only "w", the Work polyline that was never
        // deleted, remains.
        db.polylineDao().deletePolylines(polylines = arrayOf(line))
        db.polygonDao().deletePolygons(polygons = arrayOf(polygon))
        db.circleDao().deleteCircles(circle)
        assertEquals(listOf("w"), db.polylineDao().getAllPolylines().map { it.uuid })
        assertTrue(db.polygonDao().getAllPolygons().isEmpty() && db.circleDao().getAllCircles().isEmpty())
    }

    @Test
    fun version1DatabaseIsMigratedKeepingItsRows() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("v1.db").apply { parentFile!!.mkdirs() }
        // Builds a version 1 file by hand: four tables without a layer column, one marker row, and
        // user_version set to 1.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE `MarkerData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `markericon` TEXT NOT NULL, `position` TEXT NOT NULL, `markerimage` TEXT NOT NULL, `color` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
            v1.execSQL("CREATE TABLE `PolylineData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `color` INTEGER NOT NULL, `points` TEXT NOT NULL, `polyimage` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
            v1.execSQL("CREATE TABLE `PolygonData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `color` INTEGER NOT NULL, `points` TEXT NOT NULL, `polyimage` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
            v1.execSQL("CREATE TABLE `CircleData` (`uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `snippet` TEXT NOT NULL, `color` INTEGER NOT NULL, `position` TEXT NOT NULL, `radius` REAL NOT NULL, `circleimage` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
            v1.execSQL("INSERT INTO MarkerData VALUES ('old', 'Well', '', '', '1.0,2.0', '', 5, 7)")
            v1.version = 1
        }
        // Room opens the same file by name from the databases folder, finds version 1 and runs
        // MIGRATION_1_2 when it first opens the database.
        val migrated = Room.databaseBuilder(context, AppDatabase::class.java, "v1.db")
            .addMigrations(AppDatabase.MIGRATION_1_2).build()
        // The old row keeps its title, and its layer, which version 1 had no column for, reads
        // back as null.
        val old = migrated.markerDao().getAllMarkers().single()
        assertEquals("Well", old.title)
        assertNull(old.layer)
        // Closed here because this instance is not the App singleton that AppTest closes.
        migrated.close()
    }
}
