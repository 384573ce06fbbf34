/*
 * Turns a binder into a CircleDelegate: null gives null, a binder whose local interface for the
 * circle descriptor is already a CircleDelegate is returned as is, and any other binder gets a new
 * CircleProxy.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

import maps.binder.BinderStub;

public abstract class CircleStub extends BinderStub implements CircleDelegate {

    public static CircleDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
        if (queryLocalInterface instanceof CircleDelegate) {
            return (CircleDelegate) queryLocalInterface;
        }
        return new CircleProxy(binder);
    }

    protected CircleStub() {
        super(null, 0);
    }

}
