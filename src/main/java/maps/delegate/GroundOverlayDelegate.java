/*
 * Declares the few calls made on one ground overlay, including a delegate-to-delegate equality
 * test.
 */
package maps.delegate;

import android.os.IInterface;

public interface GroundOverlayDelegate extends IInterface {

    void remove();

    void setVisible(boolean visible);

    boolean equalsRemote(GroundOverlayDelegate groundOverlayDelegate);

    float getZIndex();

}
