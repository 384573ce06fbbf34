package app.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import app.vellevo.SettingsFragment;
import app.map.ClickActionListener;
import com.drabelor.hawkmappro.R;

public final    class  PrivacyConsentDialog {
    public final Activity activity;
    public final ConsentCallback callback;

    public PrivacyConsentDialog(Activity activity, ConsentCallback callback) {
        this.activity = activity;
        this.callback = callback;
        SharedPreferences prefs = SettingsFragment.prefs;
        Boolean confirmed = false;
        if (prefs != null) {
            // A missing key, or no preferences yet, counts as not yet confirmed.
            confirmed = prefs.getBoolean("isneedconfirmed", false);
        }
        // Once consent is confirmed, the callback gets true at once and no dialog appears.
        if (confirmed) {
            callback.onResult(true);
            return;
        }

        DialogBuilder dialog = new DialogBuilder(this.activity);

        dialog.setContentLayoutRes(R.layout.dialog_needs);
        // Not cancelable, so the user has to choose one of the buttons.
        dialog.dialog.setCancelable(false);
        {
            View htmlLink = dialog.findView(R.id.tvPriPol);
            if (htmlLink != null) {
                // Mode 0 serves the policy link. Mode 1, below, serves the negative button.
                htmlLink.setOnClickListener(new ClickHandler(this, 0));
            }
            dialog.positiveButton.setOnClickListener(new ClickActionListener(dialog, callback));
            dialog.negativeButton.setOnClickListener(new ClickHandler(this, 1));
            dialog.dialog.show();
        }
    }

    /**
     * Receives the result of the consent check.
     */
public static  interface  ConsentCallback {
        public void onResult(boolean confirmed);
    }
}
