/*
 * Drives MainActivity under Robolectric through the first-start consent dialog, the back-press
 * exit and rating sheets, volume-key zoom and the location permission result. Each test starts the
 * screen with the MapScreenTest helpers and reads the outcome from the shared
 * SettingsFragment.prefs, the activity's fragment manager, the started intents and the stub map's
 * camera. Tests call idle() before latestDialog() so that queued work has run before the top
 * dialog is fetched. The prefs written here are read by later activity starts in the same test, so
 * their order matters.
 */
package app.map

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.RatingBar
import android.widget.TextView
import app.vellevo.SettingsFragment
import com.drabelor.MapScreenTest
import com.drabelor.hawkmappro.MainActivity
import com.drabelor.hawkmappro.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** S2-S5: consent, back, volume keys and the location permission on MainActivity. */
class MainActivityJobsTest : MapScreenTest() {

    @Test
    fun consentAcceptAddsTheMapOnceAndDeclineCloses() {
        startMap()
        // startMap leaves the consent flag stored as true, and the two activities built below read
        // it when they are created.
        assertTrue(SettingsFragment.prefs!!.getBoolean("isneedconfirmed", false))
        // once accepted, the next start goes straight to the map
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertNotNull(again.supportFragmentManager.findFragmentByTag("map_fragment"))

        // commit() rather than apply() makes the reset visible before the next activity is built,
        // so this third start shows the consent dialog again.
        SettingsFragment.prefs!!.edit().putBoolean("isneedconfirmed", false).commit()
        val declined = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Declining finishes the activity before any map fragment is added, so the tag lookup
        // below must return null.
        latestDialog()!!.findViewById<TextView>(R.id.btnDialogNegative).performClick()
        assertTrue(declined.isFinishing)
        assertNull(declined.supportFragmentManager.findFragmentByTag("map_fragment"))
    }

    @Test
    fun consentPolicyLinkOpensTheWebViewSheet() {
        // Consent is never stored in this test, so setup() brings up the consent dialog first.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val consent = latestDialog()!!
        consent.findViewById<TextView>(R.id.tvPriPol).performClick()
        idle()
        val sheet = latestDialog()!!
        // The identity check proves the policy sheet is a second dialog over the consent one, not
        // the consent dialog reused.
        assertTrue(sheet !== consent)
        // The sheet's content container holds the WebView as its first child, and Robolectric's
        // WebView shadow records the last URL given to loadUrl.
        val web = sheet.findViewById<android.view.ViewGroup>(R.id.content).getChildAt(0) as WebView
        assertEquals("https://app-info.example/map", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun backShowsTheExitSheetThenFinishes() {
        startMap()
        // An install time of now keeps the app under a week old, so back goes straight to the exit
        // sheet and skips the rating prompt.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = System.currentTimeMillis()
        activity.onBackPressed()
        idle()
        val sheet = latestDialog()!!
        assertEquals(activity.getString(R.string.want_exit), sheet.findViewById<TextView>(R.id.tvTitle).text)
        sheet.findViewById<TextView>(R.id.btnDialogPositive).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backAfterAWeekAsksOnceForARating() {
        startMap()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - 8 * 86_400_000L
        activity.onBackPressed()
        idle()
        val rate = latestDialog()!!
        assertEquals(activity.getString(R.string.rta_dialog_title), rate.findViewById<TextView>(R.id.tvTitle).text)
        // The flag is stored as soon as the rating sheet shows, before any stars are chosen, and
        // this is what makes the second back press below skip the prompt.
        assertTrue(SettingsFragment.prefs!!.getBoolean("isapprated", false))
        // Five stars lead to the store listing. The three-star case in the next test only thanks
        // the user.
        rate.findViewById<android.view.ViewGroup>(R.id.content).getChildAt(0).let { (it as RatingBar).rating = 5f }
        rate.findViewById<TextView>(R.id.btnDialogPositive).performClick()
        // single() both takes the one ACTION_VIEW intent and proves that no more than one was
        // started.
        val store = viewIntents().single()
        assertEquals("http://market.android.com/details?id=" + app.packageName, store.dataString)
        assertFalse(rate.isShowing)

        // asked only once
        activity.onBackPressed()
        // Because isapprated is already set, this back press brings the exit sheet instead of a
        // second rating sheet.
        idle()
        assertEquals(activity.getString(R.string.want_exit), latestDialog()!!.findViewById<TextView>(R.id.tvTitle).text)
    }

    @Test
    fun aLowRatingOnlyThanks() {
        startMap()
        // An install time of 0 is decades in the past, so the rating sheet is sure to appear.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = 0L
        activity.onBackPressed()
        idle()
        val rate = latestDialog()!!
        (rate.findViewById<android.view.ViewGroup>(R.id.content).getChildAt(0) as RatingBar).rating = 3f
        rate.findViewById<TextView>(R.id.btnDialogPositive).performClick()
        // Three stars start no VIEW intent, and the only response is a toast.
        assertTrue(viewIntents().isEmpty())
        assertEquals("Thanks for feedback", ShadowToast.getTextOfLatestToast())
    }

    /**
     * nextStartedActivity removes one intent from the shadow's queue per call and returns null
     * when the queue is empty, which ends generateSequence. A call therefore drains the queue, and
     * a later call sees only intents started after it.
     */
    private fun viewIntents() =
        generateSequence { shadowOf(activity).nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }.toList()

    @Test
    fun volumeKeysZoomOneStepPerPressWhenOn() {
        startMap()
        // The starting zoom is kept so that each step below can be checked as a relative change.
        val zoom = stubMap.camera.zoom
        press(KeyEvent.KEYCODE_VOLUME_UP)
        // With volumeZoom unset, volume up leaves the zoom untouched.
        assertEquals(zoom, stubMap.camera.zoom, 0f)
        SettingsFragment.prefs!!.edit().putBoolean("volumeZoom", true).commit()
        // press returns whether the key was handled. Once volumeZoom is on, each press moves
        // exactly one level, for example z to z+1 on up, then back to z on down.
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(zoom + 1, stubMap.camera.zoom, 0f)
        assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(zoom, stubMap.camera.zoom, 0f)
    }

    @Test
    fun grantingLocationEnablesTheMyLocationLayer() {
        startMap()
        // The my-location layer stays off until the permission result arrives.
        assertFalse(stubMap.myLocationEnabled)
        grantLocation()
        // The grant is recorded in the shadow first and then delivered by hand with result 0,
        // which is PackageManager.PERMISSION_GRANTED. The activity turns the layer on from this
        // callback.
        activity.onRequestPermissionsResult(321, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(0))
        assertTrue(stubMap.myLocationEnabled)
    }
}
