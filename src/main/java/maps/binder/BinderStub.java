/*
 * Base for objects that receive binder calls: the constructor registers this object under its
 * descriptor, and onTransact hands every transaction code to handleTransaction, which subclasses
 * override to read data and fill reply. Without an override every call answers false, as for an
 * unknown code.
 */
package maps.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of a Play services binder interface: the base of the maps/delegate stubs and the
 * app/map/listeners stubs. play-services-maps has its own, but only under an internal name.
 */
public abstract class BinderStub extends Binder implements IInterface {

    /** The int that callers pass plays no part. */
    protected BinderStub(String descriptor, int ignored) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles one call; false for a code the interface does not have. */
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // System codes above LAST_CALL_TRANSACTION, such as the interface query, go to Binder
        // first; user codes must begin with the matching interface token, or enforceInterface
        // throws SecurityException.
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }
}
