package maps.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Each call returns a IObjectWrapper; BitmapDescriptorFactoryProxy forwards them over a binder.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {

    IObjectWrapper fromResource(int resourceId);

    IObjectWrapper defaultMarker();

    IObjectWrapper fromHue(float hue);

    IObjectWrapper fromBitmap(Bitmap bitmap);
}
