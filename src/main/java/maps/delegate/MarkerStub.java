/*
 * Maps a binder to a MarkerDelegate: null gives null, a binder whose local interface for the
 * marker descriptor already implements MarkerDelegate is returned directly, and anything else is
 * wrapped in a MarkerProxy.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

import maps.binder.BinderStub;

public abstract class MarkerStub extends BinderStub implements MarkerDelegate {

    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        if (queryLocalInterface instanceof MarkerDelegate) {
            return (MarkerDelegate) queryLocalInterface;
        }
        return new MarkerProxy(binder);
    }

    protected MarkerStub() {
        super(null, 0);
    }

}
