package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

import e4.o_2;

public abstract class PolygonStub extends o_2 implements PolygonDelegate {

    /**
     * Returns null for a null binder, the local object when it lives in this process, otherwise a
     * new PolygonProxy.
     */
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
