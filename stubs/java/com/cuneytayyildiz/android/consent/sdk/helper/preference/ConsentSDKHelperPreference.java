/*
 * Stand-in for ConsentSDKHelperPreference of the Android-Consent-SDK-Helper library
 * (com.cuneytayyildiz:consent-sdk-helper, an ad-consent SDK that no registry here serves).
 * A plain Preference that starts hidden; the settings screen shows it only when the SDK has stored
 * that the user is in the EEA ("consent_sdk_user_preference"), which this stand-in never stores.
 */
package com.cuneytayyildiz.android.consent.sdk.helper.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class ConsentSDKHelperPreference extends Preference {
    public ConsentSDKHelperPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisible(false);
    }
}
