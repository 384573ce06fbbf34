package playservices;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric shadow standing in for what SupportMapFragment gets from the Google Play services app:
 * its view is a StubMapView, and getMapAsync hands the callback a real GoogleMap over that view's
 * StubGoogleMap (on the main looper, as the library does). Everything else of the fragment is real.
 */
@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
    @RealObject private SupportMapFragment real;
    private StubMapView view;

    private StubMapView view(Context context) {
        if (view == null) {
            StubFactories.install();
            view = new StubMapView(context);
        }
        return view;
    }

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view(inflater.getContext());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        GoogleMap map = new GoogleMap(view(real.requireContext()).map);
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
