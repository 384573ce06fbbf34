package maps.delegate;

import android.os.IInterface;

/**
 * One tile provider, served by TileProviderStub and reached through TileProviderProxy.
 */
public interface TileProviderDelegate extends IInterface {
}
