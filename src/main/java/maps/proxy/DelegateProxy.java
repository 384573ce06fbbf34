/*
 * Base for objects that make binder calls: a subclass builds a request with obtainData, appends
 * its arguments, then sends it through transactForReply when it needs a result or
 * transactAndRecycle when it does not. Both send synchronously with flags 0 and recycle the
 * request on every path, so it must not be used after the call.
 */
package maps.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Calling side of a Play services binder interface: the base of the maps/delegate proxies and of
 * app/map/listeners/MapFragmentProxy. play-services-maps has its own, but only under an internal name.
 * A RemoteException comes out wrapped, as the public maps classes do it.
 */
public class DelegateProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    /** The int that callers pass plays no part. */
    protected DelegateProxy(IBinder remote, String descriptor, int ignored) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A request parcel that starts with the interface token. */
    protected final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and returns the reply, past its exception header; the caller recycles it. */
    protected final Parcel transactForReply(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException throws whatever exception the receiving side wrote into the reply,
            // before any result is read from it.
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw new RuntimeRemoteException(e);
        } catch (RuntimeException e) {
            // A runtime exception, such as one rethrown by readException, means the reply is never
            // returned, so it is recycled here and the exception passes on unchanged.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Sends a call that returns nothing. */
    protected final void transactAndRecycle(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            // Only RemoteException is caught; a runtime exception from readException propagates as
            // is, while the finally block still recycles both parcels.
            throw new RuntimeRemoteException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
