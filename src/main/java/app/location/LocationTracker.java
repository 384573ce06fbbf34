package app.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import apicalls.ApiRunnables;
import apicalls.QueuedApiCall;
import apicalls.RegisterCall;
import apicalls.RegistrationPair;
import apis.ApiDescriptor;
import compat.PermissionCompat;
import fusedlocation.FusedLocationClient;
import fusedlocation.LocationApiHolder;
import fusedlocation.LocationUpdateCallback;
import fusedlocation.RegisterLocationListener;
import fusedlocation.UnregisterLocationListener;
import locationinternal.InternalLocationRequest;
import support.Intrinsics;
import tasks.TaskSource;

import java.util.Objects;

/**
 * Builds one request and one relay callback per instance. Updates start only when requestUpdates
 * is called.
 */
public final class LocationTracker {

    public LocationListener listener;
    public Context context;
    public FusedLocationClient client;
    public LocationRequest request;
    public LocationUpdateCallback callback;

    public LocationTracker(Context context, LocationListener listener) {
        this.context = context;
        this.listener = listener;

        // A new object has no client or callback yet, so both branches always run here.
        if (this.client == null) {
            // Reads the location API descriptor before the client is created.
            ApiDescriptor<ApiDescriptor.Options.NoOptions> api = LocationApiHolder.api;
            this.client = new FusedLocationClient(context);
        }
        this.request = new LocationRequest();
        LocationRequest request = this.request;

        LocationRequest.P(1000L);
        request.g = 1000L;
        // While i is still false, h becomes 1000 / 6.0 = 166.67, truncated to 166. The lines below
        // then set i and replace h with 500, so the final h is 500.
        if (!request.i) {
            request.h = (long)(1000L / 6.0);
        }
        LocationRequest request2 = this.request;

        Intrinsics.checkNotNull(request2);
        LocationRequest.P(500L);
        request2.i = true;
        request2.h = 500L;
        LocationRequest request3 = this.request;

        Intrinsics.checkNotNull(request3);
        request3.f = 100;

        if (this.callback == null) {
            this.callback = new LocationRelay(this);
        }
    }

    /**
     * Does nothing unless ACCESS_FINE_LOCATION is granted. Nothing reports the skip to the caller.
     */
    public final void requestUpdates() {
        Context context = this.context;

        Intrinsics.checkNotNullParameter(context, "context");
        int res = PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");

        if (res == 0) {
            FusedLocationClient client = this.client;

            Intrinsics.checkNotNull(client);
            LocationRequest request = this.request;
            LocationUpdateCallback callback = this.callback;

            com.google.android.gms.common.api.internal.c_2 locationSettingsRequest;
            InternalLocationRequest locationRequest = new InternalLocationRequest(request, InternalLocationRequest.defaultClients, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
            // Must be called on a thread that has a Looper, because the listener holder below is
            // bound to the calling thread's looper.
            com.google.android.gms.common.internal.a_2.k(Looper.myLooper() != null, "Can't create handler inside thread that has not called Looper.prepare()");
            Looper looper = Looper.myLooper();
            String tag = LocationUpdateCallback.class.getSimpleName();
            com.google.android.gms.common.internal.a_2.i(callback, "Listener must not be null");
            com.google.android.gms.common.internal.a_2.i(looper, "Looper must not be null");
            com.google.android.gms.common.internal.a_2.i(tag, "Listener type must not be null");
            // Every call builds a new holder and a new register/unregister pair around the same
            // callback.
            com.google.android.gms.common.api.internal.c_2 listenerHolder = new com.google.android.gms.common.api.internal.c_2(looper, callback, tag);
            UnregisterLocationListener unregisterListenerMethod = new UnregisterLocationListener(client, listenerHolder);
            RegisterLocationListener registerListenerMethod = new RegisterLocationListener(client,
                    unregisterListenerMethod, callback, null,
                    locationRequest, listenerHolder);
            com.google.android.gms.common.api.internal.e_2 builder = new com.google.android.gms.common.api.internal.e_2(null);
            builder.a = registerListenerMethod;
            builder.b = unregisterListenerMethod;
            builder.c = listenerHolder;
            builder.d = 2436;
            com.google.android.gms.common.internal.a_2.b(builder.a != null, "Must set register function");
            com.google.android.gms.common.internal.a_2.b(builder.b != null, "Must set unregister function");
            com.google.android.gms.common.internal.a_2.b(builder.c != null, "Must set holder");

            com.google.android.gms.common.api.internal.c_2.a_2 key = builder.c.c;
            com.google.android.gms.common.internal.a_2.i(key, "Key must not be null");
            RegisterCall registerCall = new RegisterCall(builder, locationSettingsRequest = builder.c, null, true, builder.d);
            com.google.android.gms.common.api.internal.p_2 unregisterCall = new com.google.android.gms.common.api.internal.p_2(builder, key);

            Runnable defaultRunnable = ApiRunnables.defaultRunnable;
            com.google.android.gms.common.internal.a_2.i(locationSettingsRequest.c, "Listener has already been released.");
            com.google.android.gms.common.internal.a_2.i(key, "Listener has already been released.");
            com.google.android.gms.common.api.internal.b_2 manager = client.apiManager;
            Objects.requireNonNull(manager);
            TaskSource<Void> taskCompletionSource = new TaskSource<>();
            // The result task stays local, so this method cannot report whether registration
            // succeeded.
            manager.b(taskCompletionSource, builder.d, client);
            com.google.android.gms.common.api.internal.r_2 locationSettingsResponse = new com.google.android.gms.common.api.internal.r_2(new RegistrationPair(registerCall, unregisterCall, defaultRunnable), taskCompletionSource);
            Handler handler = manager.m;
            // Registration is posted to the manager's handler and runs after this method returns.
            handler.sendMessage(handler.obtainMessage(8, new QueuedApiCall(locationSettingsResponse, manager.i.get(), client)));
        }
    }
}
