/*
 * Opens the settings sheet through btnOptions and drives its preferences directly. The sheet is a
 * SheetFragment found by tag in the map fragment's child manager, and it holds a SettingsFragment.
 * One test checks which preference keys are visible and that changing mapScale or compassUnit
 * updates the map screen at once. The other two click About and Upgrade and inspect the dialog or
 * the started intent.
 */
package app.vellevo

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.map.SheetFragment
import com.drabelor.MapScreenTest
import com.drabelor.hawkmappro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** T1-T3: the settings sheet of btnOptions, About and Upgrade. */
class SettingsSheetTest : MapScreenTest() {

    /**
     * Fails early if the sheet's dialog is not showing, so later steps never act on a closed
     * sheet.
     */
    private fun openSettings(): SettingsFragment {
        startMap()
        click(R.id.btnOptions)
        val sheet = fragment.childFragmentManager.findFragmentByTag("BottomSheetOptions") as SheetFragment
        assertTrue(sheet.dialog!!.isShowing)
        return sheet.fragment as SettingsFragment
    }

    /**
     * A missing key fails at once with a null-pointer error instead of returning null.
     */
    private fun SettingsFragment.pref(key: String): Preference = findPreference(key)!!

    @Test
    fun settingsSheetShowsEveryPreferenceAndTheMapFollowsAChangeAtOnce() {
        val settings = openSettings()
        for (key in listOf("coordinateFormat", "secondaryCoordinateFormat", "datum", "distanceUnit", "areaUnit",
                "elevationUnit", "compassUnit", "northRef", "mapScale", "redline", "volumeZoom", "crosshairSize",
                "markerSize", "elevationUrl", "upgrade", "about")) {
            assertTrue(key, settings.pref(key).isVisible)
        }
        assertFalse(settings.pref("consent").isVisible)

        // the scale-bar switch hides the map's scale bar, a compass unit swaps the compass card
        assertEquals(View.VISIBLE, view<View>(R.id.scaleView).visibility)
        // The click flips the stored switch value from its default true to false. The scale bar
        // becomes INVISIBLE, which keeps its space, rather than GONE.
        settings.pref("mapScale").performClick()
        idle()
        assertEquals(false, SettingsFragment.prefs!!.getBoolean("mapScale", true))
        assertEquals(View.INVISIBLE, view<View>(R.id.scaleView).visibility)
        (settings.pref("compassUnit") as ListPreference).value = "6400"
        // Setting the value through the ListPreference stores it, and the compass image must then
        // be built from a different drawable resource.
        idle()
        assertEquals(R.drawable.ic_compass_natomils, shadowOf(view<ImageView>(R.id.imgCompass).drawable).createdFromResId)
    }

    @Test
    fun aboutOpensTheAboutDialog() {
        openSettings().pref("about").performClick()
        idle()
        val about = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(about.isShowing)
        val description = about.findViewById<TextView>(R.id.description).text.toString()
        // The description must end with the app name followed by the version text.
        assertTrue(description, description.endsWith(activity.getString(R.string.app_name) + " 2.2.1"))
    }

    @Test
    fun upgradeOpensTheStorePage() {
        openSettings().pref("upgrade").performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Upgrade starts an ACTION_VIEW intent for the store page of this package.
        assertEquals("market://details?id=com.drabelor.hawkmappro", intent.dataString)
    }
}
