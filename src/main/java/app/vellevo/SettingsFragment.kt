/*
 * A settings screen plus a companion object holding the shared SharedPreferences that the rest of
 * the code reads settings through. Every companion accessor goes through the static prefs, so
 * prefs must be assigned before use: while it is unset, most getters return null or an empty list,
 * but getCompassUnit and getMarkerSize throw. onCreatePreferences inflates the XML screen first,
 * then fills the list preferences and attaches the click listeners.
 */
package app.vellevo

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import app.geodesy.GeodeticData
import app.worker.AboutClickListener
import app.worker.UpgradeClickListener
import com.cuneytayyildiz.android.consent.sdk.helper.preference.ConsentSDKHelperPreference
import com.drabelor.hawkmappro.R

class SettingsFragment: PreferenceFragmentCompat() {
    companion object {
        @Volatile
        var instance: SettingsFragment? = null
        val lock = Any()
        @JvmField
        var prefs: SharedPreferences? = null

        fun getMaptype(): Int? { return prefs?.getInt("maptype", 0) }
        fun getMapScale(): Boolean? { return prefs?.getBoolean("mapScale", true) }
        /**
         * An empty saved string (an emptied list) reads back as an empty list, not one blank URL.
         */
        fun getTileUrls(): MutableList<String> { return prefs?.getString("tileurls", null)?.ifEmpty { null }?.split("***")?.toMutableList() ?: mutableListOf() }
        /**
         * Joins with "***" to match the split in getTileUrls, so a URL that itself contains "***"
         * reads back as two entries.
         */
        fun setTileUrls(input: MutableList<String>): Unit? { return prefs?.edit()?.putString("tileurls", input.joinToString("***"))?.apply() }
        fun getLayers(): MutableList<String> { return prefs?.getString("layers", "Main")?.split(":-:")?.toMutableList() ?: mutableListOf() }
        /**
         * Falls back to "Main" when the stored name is not a current layer; for example, layers
         * "Main:-:Roads" with currentLayer "Old" gives "Main". If prefs is unset, the layer list
         * is empty, so this also gives "Main".
         */
        fun getCurrentLayer(): String { return if (getLayers().contains(prefs?.getString("currentLayer", "Main"))) prefs?.getString("currentLayer", "Main")!! else "Main" }
        fun getDistanceUnit(): String? { return prefs?.getString("distanceUnit", "m") }
        /**
         * The value is stored as a string, as list preferences save it, and parsed here.
         */
        fun getCompassUnit(): Int { return prefs?.getString("compassUnit", "360")!!.toInt() }
        /**
         * A stored "3" gives 3*6+15 = 33, and "0" gives 15.
         */
        fun getMarkerSize(): Int { return (prefs?.getString("markerSize", "3")!!.toInt() * 6) + 15 }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // IN-APP PREFERENCE SCREEN
        addPreferencesFromResource(R.xml.preferences)

        // Datum names as entries, their indices as entry values
        val datumPreference = findPreference<ListPreference>("datum")
        if (datumPreference != null) {
            datumPreference.entries = GeodeticData.datums.map { it.label }.toTypedArray()
        }
        val datumValues = ArrayList<String>()
        // The saved datum value is a position in GeodeticData.datums, so reordering that list
        // changes what existing saved values select.
        for (index in GeodeticData.datums.indices) {
            datumValues.add(index.toString())
        }
        if (datumPreference != null) {
            datumPreference.entryValues = datumValues.toTypedArray()
        }

        val coordinateFormatsPreference = findPreference<ListPreference>("secondaryCoordinateFormat")
        if (coordinateFormatsPreference != null) {
            // Add "none" to the beginning of the list
            val disp = arrayListOf("none").apply { addAll(resources.getStringArray(R.array.coordinateFormats).toList()) }
            coordinateFormatsPreference.entries = disp.toTypedArray()
            // "none" is prepended to both arrays so that entries and values stay aligned by index.
            val vals = arrayListOf("none").apply { addAll(resources.getStringArray(R.array.coordinateFormats_val).toList()) }
            coordinateFormatsPreference.entryValues = vals.toTypedArray()
        }

        // If consentsdk is enabled, show the consent preference item
        if (PreferenceManager.getDefaultSharedPreferences(requireContext().applicationContext).getBoolean("consent_sdk_user_preference", false)) {
            // The cast throws if the "consent" item is not a ConsentSDKHelperPreference.
            val consentPreference = findPreference<Preference>("consent")!! as ConsentSDKHelperPreference
            consentPreference.isVisible = true
        }

        // ABOUT
        val aboutPref = findPreference<Preference>("about")!!
        aboutPref.setOnPreferenceClickListener(AboutClickListener(this))

        // UPGRADE
        val upgradeToPRO = findPreference<Preference>("upgrade")!!
        upgradeToPRO.setOnPreferenceClickListener(UpgradeClickListener)
    }
}
