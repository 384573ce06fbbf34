/*
 * Resolves a binder to a PolylineDelegate: null returns null, a binder whose local interface for
 * the polyline descriptor already implements PolylineDelegate is returned unchanged, and any other
 * binder gets a new PolylineProxy.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

import maps.binder.BinderStub;

public abstract class PolylineStub extends BinderStub implements PolylineDelegate {

    public static PolylineDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
        if (queryLocalInterface instanceof PolylineDelegate) {
            return (PolylineDelegate) queryLocalInterface;
        }
        return new PolylineProxy(binder);
    }

    protected PolylineStub() {
        super(null, 0);
    }

}
