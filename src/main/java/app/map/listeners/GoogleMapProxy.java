/*
 * A static factory that wraps a binder as an IGoogleMapDelegate. It loads a class by name, opens
 * that class's single-IBinder constructor and calls it. The private constructor keeps the holder
 * class itself from being instantiated.
 */
package app.map.listeners;

import android.os.IBinder;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;

import java.lang.reflect.Constructor;

/**
 * The calling side of a GoogleMap delegate in another process. play-services-maps 19.0.0 has it as
 * com.google.android.gms.maps.internal.zzg, but with a package-private constructor, so it is made here
 * by reflection.
 */
final class GoogleMapProxy {
    private GoogleMapProxy() {
    }

    static IGoogleMapDelegate create(IBinder binder) {
        try {
            Constructor<?> constructor =
                    Class.forName("com.google.android.gms.maps.internal.zzg").getDeclaredConstructor(IBinder.class);
            constructor.setAccessible(true);
            return (IGoogleMapDelegate) constructor.newInstance(binder);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, from a missing class to a constructor that throws, is
            // rethrown unchecked with the original cause kept.
            throw new IllegalStateException(e);
        }
    }
}
