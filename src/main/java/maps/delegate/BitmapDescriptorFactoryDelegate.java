package maps.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;

/**
 * Each call returns a z3.b_2; BitmapDescriptorFactoryProxy forwards them over a binder.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {

    z3.b_2 fromResource(int resourceId);

    z3.b_2 defaultMarker();

    z3.b_2 fromHue(float hue);

    z3.b_2 fromBitmap(Bitmap bitmap);
}
