package app.map.listeners;

import android.os.IInterface;

/**
 * The binder interface IInfoWindowAdapter of play-services-maps, through which the map calls back.
 * Its calls are handled in InfoWindowAdapterStub itself.
 */
public interface InfoWindowAdapter extends IInterface {
}
