package app.map.listeners;

import android.os.Parcel;

import maps.api.CameraMoveHolder;
import maps.binder.BinderStub;

/**
 * Receiving side of IOnCameraMoveListener: each move the map reports goes to the
 * GoogleMap.OnCameraMoveListener its holder carries.
 */
public abstract class CameraMoveStub extends BinderStub implements CameraMoveListener {
    public CameraMoveStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // The app's work on each move is CameraListener.onCameraMove.
            ((CameraMoveHolder) this).listener.onCameraMove();
            reply.writeNoException();
            return true;
        }

        return false;
    }
}
