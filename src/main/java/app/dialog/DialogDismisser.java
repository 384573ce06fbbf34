/*
 * Shared listener that dismisses whichever dialog it is attached to, whatever button was clicked.
 */
package app.dialog;

import android.content.DialogInterface;

public final     class   DialogDismisser implements DialogInterface.OnClickListener {
    public static final DialogDismisser instance = new DialogDismisser();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
