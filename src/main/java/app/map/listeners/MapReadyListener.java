package app.map.listeners;

import android.os.IInterface;

/**
 * The binder interface IOnMapReadyCallback of play-services-maps, through which the map calls back.
 * Its calls are handled in MapReadyStub itself.
 */
public interface MapReadyListener extends IInterface {
}
