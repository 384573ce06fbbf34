/*
 * Handles a dialog button by branching on the mode fixed at construction. Mode 0 opens the store
 * listing for this app's package, and every non-zero value, not only 1, finishes the activity.
 */
package app.location;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Buttons of the licence dialog: mode 0 opens the app's store page, mode 1 closes the activity. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;

    public DialogClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            String pkg = activity.getPackageName();
            try {
                // The market scheme needs a store app to handle it; without one, startActivity
                // throws ActivityNotFoundException and the same listing is opened as a web page
                // instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            }
        } else {
            activity.finish();
        }
    }
}
