package app.map.listeners;

import android.os.IInterface;

/**
 * The binder interface IOnInfoWindowLongClickListener of play-services-maps, through which the map calls back.
 * Its calls are handled in InfoWindowLongClickStub itself.
 */
public interface InfoWindowLongClickListener extends IInterface {
}
