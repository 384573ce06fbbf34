package app.map.listeners;

import android.os.IInterface;

/**
 * The binder interface IOnMapLoadedCallback of play-services-maps, through which the map calls back.
 * Its calls are handled in MapLoadedStub itself.
 */
public interface MapLoadedListener extends IInterface {
}
