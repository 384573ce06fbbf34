/*
 * Abstract base joining BinderStub with TileOverlayDelegate; subclasses supply every overlay
 * method.
 */
package maps.delegate;

import maps.binder.BinderStub;

public abstract class TileOverlayStub extends BinderStub implements TileOverlayDelegate {

    public static final int RESERVED = 0;

    protected TileOverlayStub() {
        super(null, 0);
    }

}
