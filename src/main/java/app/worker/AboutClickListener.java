/*
 * Opens the about dialog for the fragment's settings click and reports the click as handled.
 */
package app.worker;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import app.dialog.AboutDialog;

/**
 * Click on the "about" setting: shows the about dialog.
 */
public final class AboutClickListener implements Preference.OnPreferenceClickListener {
    public final Fragment fragment;

    public AboutClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // requireContext throws IllegalStateException when the fragment is not attached. The
        // dialog object is not kept.
        new AboutDialog(fragment.requireContext());
        // true tells the preference that the click was handled.
        return true;
    }
}
