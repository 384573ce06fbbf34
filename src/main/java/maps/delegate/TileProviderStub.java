package maps.delegate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import maps.binder.BinderStub;

public abstract class TileProviderStub extends BinderStub implements TileProviderDelegate {

    public static final int RESERVED = 0;

    public TileProviderStub() {
        super("com.google.android.gms.maps.model.internal.ITileProviderDelegate", 1);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel request, Parcel response, int flags) {
        switch (code) {
            case 1:
                // Java evaluates arguments left to right, so the three ints reach getTile() in the order
                // sent.
                Tile tile = ((TileProvider) this).getTile(
                        request.readInt(),
                        request.readInt(),
                        request.readInt());
                response.writeNoException();
                // A leading 0 marks a missing tile, 1 is followed by the tile itself
                if (tile == null) {
                    response.writeInt(0);
                } else {
                    response.writeInt(1);
                    tile.writeToParcel(response, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                return true;
            default:
                return false;
        }
    }
}
