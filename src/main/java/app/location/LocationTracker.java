/*
 * Sets up fused location updates for one context and listener and starts them on request. The
 * constructor builds the client, a high-accuracy request and a LocationRelay callback.
 * requestUpdates then registers them, and each fix reaches listener through the relay.
 */
package app.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import kotlin.jvm.internal.Intrinsics;

public final class LocationTracker {

    public LocationListener listener;
    public Context context;
    public FusedLocationProviderClient client;
    public LocationRequest request;
    public LocationCallback callback;

    public LocationTracker(Context context, LocationListener listener) {
        this.context = context;
        this.listener = listener;

        // Fields are null on a new instance, so the client and callback are always created here.
        if (this.client == null) {
            this.client = LocationServices.getFusedLocationProviderClient(context);
        }
        this.request = new LocationRequest();
        LocationRequest request = this.request;

        // setInterval also sets the fastest interval to 1000 / 6 = 166 ms while none is set
        // explicitly; the lines below replace it with 500.
        request.setInterval(1000L);

        Intrinsics.checkNotNull(request);
        // Caps the rate at one update per 500 ms even when fixes arrive faster than the 1000 ms
        // interval.
        request.setFastestInterval(500L);

        Intrinsics.checkNotNull(request);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        if (this.callback == null) {
            // The relay holds this tracker so it can reach its listener.
            this.callback = new LocationRelay(this);
        }
    }

    public final void requestUpdates() {
        Context context = this.context;

        Intrinsics.checkNotNullParameter(context, "context");
        // Without fine location permission, the method returns without registering anything and
        // reports nothing.
        int res = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");

        if (res == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderClient client = this.client;

            Intrinsics.checkNotNull(client);

            // Must be called on a thread that has a Looper, because updates are delivered on the
            // calling thread's looper.
            client.requestLocationUpdates(this.request, this.callback, Looper.myLooper());
        }
    }
}
