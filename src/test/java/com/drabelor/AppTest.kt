/*
 * Tears down static state after every Robolectric test so that the next test's App starts from
 * nothing. The database is closed before its reference is dropped. The map, location service,
 * editor, compass and status statics go back to their empty values.
 */
package com.drabelor

import androidx.core.content.FileProvider
import app.compass.MagneticDeclination
import app.filemanager.MapStyles
import app.location.AppState
import app.map.MapFragment
import app.marker.EditorState
import app.vellevo.SettingsFragment
import com.drabelor.hawkmappro.room.AppDatabase
import com.drabelor.hawkmappro.service.ForegroundLocation
import org.junit.After

/**
 * Base of the Robolectric tests: Robolectric creates a new App for each test, while the app keeps its
 * singletons in static fields that App.onCreate fills only once per process. Dropping them after each
 * test lets the next App build its own.
 */
open class AppTest {
    @After
    fun dropSingletons() {
        // Closed before the reference is cleared, so no open connection outlives its test.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        SettingsFragment.instance = null
        MapFragment.googleMap = null
        MapFragment.lastLocation = null
        MapFragment.mapReadyCallback = null
        MapStyles.tileOverlay = null
        // FileProvider keeps each authority's folders, this test's external files folder, in a static cache
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        AppState.statusText = ""
        MagneticDeclination.declination = 0f
        playservices.StubGoogleMap.current = null
        // Clears the editor state that the shape editor tests build up, so a half-finished edit
        // cannot leak into the next test.
        EditorState.reset()
        ForegroundLocation.running = false
        ForegroundLocation.listener = null
    }
}
