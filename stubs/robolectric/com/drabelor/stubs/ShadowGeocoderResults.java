/*
 * Robolectric shadow of the platform Geocoder for tests, in place of Robolectric's own ShadowGeocoder
 * (which keeps its results per Geocoder, while the app makes its own): every name search is answered
 * from the results a test sets here, and the names asked are noted. Use with @Config(shadows = ...).
 */
package com.drabelor.stubs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(Geocoder.class)
public class ShadowGeocoderResults {
    public static final List<Address> results = new ArrayList<>();
    public static final List<String> asked = new ArrayList<>();

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
        asked.add(locationName);
        // A null locationName is noted and answered here, while the platform Geocoder throws
        // IllegalArgumentException for it.
        listener.onGeocode(new ArrayList<>(results.subList(0, Math.min(maxResults, results.size()))));
    }

    @Resetter
    public static void reset() {
        results.clear();
        asked.clear();
    }
}
