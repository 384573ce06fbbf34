package maps.delegate;

import e4.o_2;

/**
 * Unlike CircleStub, offers no asInterface lookup for a binder.
 */
public abstract class BitmapDescriptorFactoryStub extends o_2 implements BitmapDescriptorFactoryDelegate {

    public static final int RESERVED = 0;

    protected BitmapDescriptorFactoryStub() {
        super(null, 0);
    }

}
