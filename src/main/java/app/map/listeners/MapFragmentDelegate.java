/*
 * Declares the fragment lifecycle forwards, view creation and an asynchronous map request that
 * MapFragmentProxy relays. It is an IInterface so that each call can cross a binder.
 */
package app.map.listeners;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

/**
 * The calls of play-services-maps' IMapFragmentDelegate that MapFragmentProxy sends.
 */
public interface MapFragmentDelegate extends IInterface {
    void onSaveInstanceState(Bundle bundle);

    void onResume();

    void onPause();

    void onStart();

    void onCreate(Bundle bundle);

    void onInflate(IObjectWrapper iObjectWrapper, GoogleMapOptions googleMapOptions, Bundle bundle);

    /**
     * No map is returned from this call; the map arrives later through the given MapReadyListener.
     */
    void getMapAsync(MapReadyListener mapReadyListener);

    void onExitAmbient();

    void onStop();

    void onDestroy();

    void onLowMemory();

    /**
     * Views cross as IObjectWrapper values, and the created view comes back wrapped the same way.
     */
    IObjectWrapper onCreateView(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2, Bundle bundle);
}
