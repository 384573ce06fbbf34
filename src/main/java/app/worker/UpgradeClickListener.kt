/*
 * Opens the store page for the app's own package name, using the preference's context, and reports
 * the click as handled.
 */
package app.worker

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference

/**
 * Click on the "upgrade" setting: opens the app's store listing.
 */
object UpgradeClickListener : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = preference.context
        // The package name is read from the context at run time, so the page always matches the
        // installed package.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        return true
    }
}
