package app.map.listeners;

import android.os.IInterface;

/**
 * The binder interface IOnCameraMoveListener of play-services-maps, through which the map calls back.
 * Its calls are handled in CameraMoveStub itself.
 */
public interface CameraMoveListener extends IInterface {
}
