package app.map.listeners;

import android.os.IInterface;

/**
 * The binder interface IOnInfoWindowClickListener of play-services-maps, through which the map calls back.
 * Its calls are handled in InfoWindowClickStub itself.
 */
public interface InfoWindowClickListener extends IInterface {
}
