/*
 * Passes the map's loaded notification to the callback its MapLoadedHolder carries and
 * acknowledges it with a reply that holds only the no-exception header.
 */
package app.map.listeners;

import android.os.Parcel;

import maps.api.MapLoadedHolder;
import maps.binder.BinderStub;

public abstract class MapLoadedStub extends BinderStub implements MapLoadedListener {
    public MapLoadedStub() {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // The app's work once the map has loaded is MapCallbackHandler.onMapLoaded.
            ((MapLoadedHolder) this).callback.onMapLoaded();
            // Nothing is read from data, because code 1 carries no arguments.
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
