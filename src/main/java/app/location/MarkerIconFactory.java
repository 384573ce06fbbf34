/*
 * Builds a round marker bitmap by tinting the dot resource twice. A scaled copy filled with color
 * forms the outer ring, and a 60% copy tinted with strokeOutlineColor is centered on top. The
 * static wrapper forwards to the companion.
 */
package app.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.drabelor.hawkmappro.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MarkerIconFactory {
    public static final MarkerIconFactoryCompanion Companion = new MarkerIconFactoryCompanion(null);

    // Kotlin callers reach the companion's method as a static of MarkerIconFactory.
    public static Bitmap createMarkerBitmap(Context context, int color, int strokeOutlineColor, float scale) {
        return Companion.createMarkerBitmap(context, color, strokeOutlineColor, scale);
    }

    public static final class MarkerIconFactoryCompanion {

        public final Bitmap createMarkerBitmap(Context context, int color, int strokeOutlineColor, float scale) {
            Intrinsics.checkNotNullParameter(context, "context");
            Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.dot);
            Paint colorPaint = new Paint();
            // SRC_IN keeps each pixel's alpha from the dot image and replaces its color with the
            // tint.
            colorPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            Paint paintStrokeOutline = new Paint();
            paintStrokeOutline.setColorFilter(new PorterDuffColorFilter(strokeOutlineColor, PorterDuff.Mode.SRC_IN));
            Bitmap outlineBitmap = Bitmap.createScaledBitmap(imageBitmap, (int) (imageBitmap.getWidth() * scale), (int) (imageBitmap.getHeight() * scale), false);
            // Example: a 40 px dot at scale 1.5 gives a 60 px outline and a 36 px inner copy.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(outlineBitmap, (int) (outlineBitmap.getWidth() * 0.6D), (int) (outlineBitmap.getHeight() * 0.6D), false);
            // A blank bitmap the size of the outline keeps the area around the dot transparent.
            Bitmap result = Bitmap.createBitmap(outlineBitmap.getWidth(), outlineBitmap.getHeight(), outlineBitmap.getConfig());
            Canvas canvas = new Canvas(result);
            // Integer division runs before the float conversion; the example gives (60 - 36) / 2 =
            // 12. The same inset is used for both axes.
            float inset = (outlineBitmap.getWidth() - resizedBitmap.getWidth()) / 2;
            canvas.drawBitmap(outlineBitmap, 0.0F, 0.0F, colorPaint);
            canvas.drawBitmap(resizedBitmap, inset, inset, paintStrokeOutline);
            Intrinsics.checkNotNullExpressionValue(result, "result");
            return result;
        }

        public MarkerIconFactoryCompanion(DefaultConstructorMarker marker) {
        }
    }
}
