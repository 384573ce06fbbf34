/*
 * Turns the strong binder at the reply's read position into an IObjectWrapper and recycles the
 * reply, so callers read nothing after it and must not recycle it again.
 */
package maps.wrapper;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Reading the object wrappers that maps binder calls reply with. */
public final class ObjectWrapperUtils {
    private ObjectWrapperUtils() {
    }

    /** The wrapper in the reply; the reply is recycled. */
    public static IObjectWrapper readFromReply(Parcel reply) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
