package maps.delegate;

import android.os.IBinder;

import maps.delegate.j_2;

public final class TileProviderProxy extends c4.b_2 implements j_2 {

    public TileProviderProxy(IBinder binder) {
        // Same descriptor string TileProviderStub passes up; keep them identical.
        super(binder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate", 3);
    }

}
