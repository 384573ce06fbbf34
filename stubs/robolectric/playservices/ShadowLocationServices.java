package playservices;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow standing in for the fused location provider of the Google Play services app:
 * LocationServices hands out a StubFusedLocationClient, which the platform LocationManager feeds.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {
    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new StubFusedLocationClient(context);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new StubFusedLocationClient(activity);
    }
}
