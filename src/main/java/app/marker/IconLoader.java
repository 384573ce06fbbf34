/*
 * Turns a MarkerData into a scaled bitmap for its marker. A remote icon is downloaded on a new
 * thread and passed back through a main-looper Handler, so the callback fires after load returns.
 * A local icon is decoded, tinted and passed back before load returns. A failed or undecodable
 * download never calls the callback, so the caller keeps whatever icon it had.
 */
package app.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

import app.location.MapUtilsKt;
import app.mapdata.MarkerData;
import app.vellevo.SettingsFragment;

import com.drabelor.hawkmappro.R;

/**
 * Makes a marker's bitmap from its icon and colour: "" is the default dot, an http(s) address is
 * downloaded, any other name is a drawable of the app. Local icons are tinted with the marker's colour;
 * every bitmap is sized by the markerSize setting and handed to the callback on the main thread.
 */
public final class IconLoader {

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public static void load(Context context, MarkerData data, BitmapCallback callback) {
        final String icon = data.markerIcon;
        // The size is read once on the calling thread, before any download starts.
        final int size = SettingsFragment.Companion.getMarkerSize();
        // One prefix test covers both http and https. Any other name takes the local path.
        if (icon.startsWith("http")) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = new URL(icon).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        Bitmap scaled = MapUtilsKt.scaleBitmap(bitmap, size);
                        main.post(() -> callback.onBitmapLoaded(scaled));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            return;
        }
        // The empty name skips the lookup. An unknown name makes getIdentifier return 0. In both
        // cases the dot mipmap is used, so a misspelled name still gives a visible marker.
        int id = icon.isEmpty() ? 0 : context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id != 0 ? id : R.mipmap.dot);
        callback.onBitmapLoaded(MapUtilsKt.scaleBitmap(MapUtilsKt.tintBitmap(bitmap, data.color), size));
    }
}
