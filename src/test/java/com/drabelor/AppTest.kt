package com.drabelor

import app.vellevo.SettingsFragment
import com.drabelor.hawkmappro.room.AppDatabase
import org.junit.After

/**
 * Base of the Robolectric tests: Robolectric creates a new App for each test, while the app keeps its
 * singletons in static fields that App.onCreate fills only once per process. Dropping them after each
 * test lets the next App build its own.
 */
open class AppTest {
    @After
    fun dropSingletons() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        SettingsFragment.instance = null
    }
}
