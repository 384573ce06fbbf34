/*
 * Wraps a binder under the tile provider descriptor through DelegateProxy and declares no calls of
 * its own.
 */
package maps.delegate;

import android.os.IBinder;

import maps.proxy.DelegateProxy;

public final class TileProviderProxy extends DelegateProxy implements TileProviderDelegate {

    public TileProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate", 3);
    }

}
