/*
 * Abstract base joining BinderStub with the factory interface, leaving all four factory methods to
 * subclasses.
 */
package maps.delegate;

import maps.binder.BinderStub;

public abstract class BitmapDescriptorFactoryStub extends BinderStub implements BitmapDescriptorFactoryDelegate {

    public static final int RESERVED = 0;

    protected BitmapDescriptorFactoryStub() {
        super(null, 0);
    }

}
