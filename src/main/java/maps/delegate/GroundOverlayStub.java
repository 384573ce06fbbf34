/*
 * Resolves a binder to a GroundOverlayDelegate: null returns null, a local object registered under
 * the ground overlay descriptor and implementing the interface is returned unchanged, and
 * otherwise a GroundOverlayProxy wraps the binder.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

import maps.binder.BinderStub;

public abstract class GroundOverlayStub extends BinderStub implements GroundOverlayDelegate {

    public static GroundOverlayDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate");
        if (queryLocalInterface instanceof GroundOverlayDelegate) {
            return (GroundOverlayDelegate) queryLocalInterface;
        }
        return new GroundOverlayProxy(binder);
    }

    protected GroundOverlayStub() {
        super(null, 0);
    }

}
