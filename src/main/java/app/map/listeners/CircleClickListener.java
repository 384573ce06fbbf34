package app.map.listeners;

import android.os.IInterface;

/**
 * The binder interface IOnCircleClickListener of play-services-maps, through which the map calls back.
 * Its calls are handled in CircleClickStub itself.
 */
public interface CircleClickListener extends IInterface {
}
