package app.map.listeners;

import android.os.IInterface;

/**
 * The binder interface IOnMapClickListener of play-services-maps, through which the map calls back.
 * Its calls are handled in MapClickStub itself.
 */
public interface MapClickListener extends IInterface {
}
