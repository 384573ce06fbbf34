package maps.delegate;

import android.os.Parcel;

import e4.o_2;
import maps.delegate.j_2;
import maps.delegate.k_2;
import m4.h0_2;
import m4.q_2;

public abstract class TileProviderStub extends o_2 implements j_2 {

    public static final int RESERVED = 0;

    public TileProviderStub() {
        super("com.google.android.gms.maps.model.internal.ITileProviderDelegate", 1);
    }

    @Override
    public final boolean r(int code, Parcel request, Parcel response, int flags) {
        switch (code) {
            case 1:
                // Java evaluates arguments left to right, so the three ints reach a() in the order
                // sent.
                q_2 tile = ((h0_2) this).c.a(
                        request.readInt(),
                        request.readInt(),
                        request.readInt());
                response.writeNoException();
                int ignored = k_2.a;
                // A leading 0 marks a missing tile, 1 is followed by the tile itself
                if (tile == null) {
                    response.writeInt(0);
                } else {
                    response.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    tile.writeToParcel(response, 1);
                }
                return true;
            default:
                return false;
        }
    }
}
