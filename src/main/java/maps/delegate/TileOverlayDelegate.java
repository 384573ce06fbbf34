/*
 * Declares the calls on one tile overlay, including tile-cache clearing and an interface-level
 * equality test.
 */
package maps.delegate;

import android.os.IInterface;

public interface TileOverlayDelegate extends IInterface {

    void setTransparency(float transparency);

    void setFadeIn(boolean fadeIn);

    boolean equalsRemote(TileOverlayDelegate tileOverlayDelegate);

    int getZIndex();

    void clearTileCache();

}
