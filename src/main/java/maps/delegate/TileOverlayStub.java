package maps.delegate;

import e4.o_2;

/**
 * Unlike CircleStub, offers no asInterface lookup for a binder.
 */
public abstract class TileOverlayStub extends o_2 implements TileOverlayDelegate {

    public static final int RESERVED = 0;

    protected TileOverlayStub() {
        super(null, 0);
    }

}
