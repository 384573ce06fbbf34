/*
 * Resolves a binder to a PolygonDelegate: null returns null, a binder whose local interface for
 * the polygon descriptor already implements PolygonDelegate is returned unchanged, and any other
 * binder is wrapped in a new PolygonProxy.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

import maps.binder.BinderStub;

public abstract class PolygonStub extends BinderStub implements PolygonDelegate {

    public static PolygonDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
        if (queryLocalInterface instanceof PolygonDelegate) {
            return (PolygonDelegate) queryLocalInterface;
        }
        return new PolygonProxy(binder);
    }

    protected PolygonStub() {
        super(null, 0);
    }

}
