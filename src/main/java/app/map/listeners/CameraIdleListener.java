package app.map.listeners;

import android.os.IInterface;

/**
 * The binder interface IOnCameraIdleListener of play-services-maps, through which the map calls back.
 * Its calls are handled in CameraIdleStub itself.
 */
public interface CameraIdleListener extends IInterface {
}
