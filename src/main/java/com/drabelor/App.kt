/*
 * Sets up process-wide state when the application starts and exposes it through companion
 * accessors that Java callers reach as static members. onCreate creates the preferences singleton
 * and the Room database under double-checked locks, reads the locale country, screen density,
 * connectivity service and a storage folder, and keeps the resources and a Toaster. The lateinit
 * accessors throw if they are read before onCreate has run.
 */
package com.drabelor

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import androidx.preference.PreferenceManager
import androidx.room.Room
import com.drabelor.hawkmappro.room.AppDatabase
import config.RemoteConfig
import fonts.FontConfig
import app.geodesy.GeodeticData
import app.vellevo.SettingsFragment
import ui.Toaster

class App: Application() {
  companion object{



    private lateinit var db : AppDatabase
    lateinit var connectivityManager: ConnectivityManager
    private lateinit var res: Resources
    private lateinit var toast: Toaster

    @JvmField
    var countryCode: String = ""
    @JvmField
    var density: Float = 2f
    @JvmStatic
    fun getDb():AppDatabase {
      return db
    }
    private lateinit var baseFolder: String

    @JvmStatic
    fun getBaseFolder():String {
      return baseFolder
    }

    @JvmStatic
    fun getRes():Resources {
      return res

    }

    @JvmStatic
    fun getToast(): Toaster {
      return toast
    }

  }
  override fun onCreate() {
    super.onCreate()

    // Create the shared preferences singleton once
    if (SettingsFragment.instance == null) {
      synchronized(SettingsFragment.lock) {
        if (SettingsFragment.instance == null) {
          SettingsFragment.prefs = PreferenceManager.getDefaultSharedPreferences(this)
          SettingsFragment.instance = SettingsFragment()
        }
      }
    }

    val config:RemoteConfig = RemoteConfig()
    val geodesicData = GeodeticData(216)


    // Keep the current typeface, use text size 15 and switch both options off
    FontConfig.typeface = FontConfig.typeface
    FontConfig.textSize = 15
    FontConfig.iconTint = false
    FontConfig.queueing = false

    // API 24 added the locale list; older versions read the single locale field instead.
    countryCode = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      this.resources.configuration.locales.get(0).country
    } else {
      this.resources.configuration.locale.country
    }

    connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    density = resources.displayMetrics.density

    // Build the Room database singleton on first use
    var database = AppDatabase.instance
    if (database == null) {
      synchronized(AppDatabase.lock) {
        // Read again inside the lock so that a thread that waited does not build a second
        // database.
        database = AppDatabase.instance
        if (database == null) {
          val builder = Room.databaseBuilder(applicationContext, AppDatabase::class.java, packageName)
          builder.addMigrations(AppDatabase.MIGRATION_1_2)
          database = builder.build()
          AppDatabase.instance = database
        }
      }
    }
    db = database!!

    // Falls back to internal storage when getExternalFilesDir returns null because external
    // storage is unavailable.
    baseFolder = (getExternalFilesDir(null) ?: filesDir).path

    res = resources
    toast = Toaster(this)



  }
}
