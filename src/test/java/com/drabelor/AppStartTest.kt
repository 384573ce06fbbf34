/*
 * Checks what App leaves behind after a bare start without an activity: one preferences object,
 * "Main" as the current layer, the remote config tile templates, a base folder and a working
 * database. Inserting a marker and reading it back proves the database opens and stores rows.
 */
package com.drabelor

import org.robolectric.RuntimeEnvironment
import app.mapdata.MarkerData
import app.vellevo.SettingsFragment
import config.RemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.preference.PreferenceManager

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    @Test
    fun startUpSetsPreferencesRemoteConfigAndDatabase() {
        val app = RuntimeEnvironment.getApplication() as App
        // one preferences object, the default one, under the name every reader uses
        assertSame(PreferenceManager.getDefaultSharedPreferences(app), SettingsFragment.prefs)
        assertEquals("Main", SettingsFragment.getCurrentLayer())
        // The mbx_sat entry must be a tile template with a {z} placeholder.
        assertTrue(RemoteConfig.jo.getString("mbx_sat").contains("{z}"))
        assertNotNull(App.getBaseFolder())
        val marker = MarkerData().apply { uuid = "m1"; position = "1.0,2.0" }
        runBlocking { App.getDb().markerDao().insertMarkers(marker) }
        assertEquals(listOf(marker), runBlocking { App.getDb().markerDao().getAllMarkers() })
    }
}
