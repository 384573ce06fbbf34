/*
 * Draws a speech-bubble background in three steps: it paints a mask drawable, tints it with
 * maskColor, then paints a shadow drawable over it. Both inner drawables always get the same
 * bounds, so the mask and the shadow line up. Padding comes from the mask, so a view that uses
 * this as its background is inset by the mask's padding. Setting an alpha or a color filter is
 * rejected with an exception.
 */
package app.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.drabelor.hawkmappro.R;
import androidx.core.content.ContextCompat;

/**
 * Utility {@link android.graphics.drawable.Drawable} that combines both the bubble mask
 * and the shadow.
 */
public class BubbleDrawable extends Drawable {

    public final Drawable shadowDrawable;
    public final Drawable maskDrawable;
    /**
     * Read on every draw, so a change shows on the next draw. The default is white.
     */
    public int maskColor = Color.WHITE;

    /**
     * Creates a new drawable.
     *
     * @param context used to retrieve drawable resources
     */
    public BubbleDrawable(Context context) {

        maskDrawable = ContextCompat.getDrawable(context, R.drawable.amu_bubble_mask);

        shadowDrawable = ContextCompat.getDrawable(context, R.drawable.amu_bubble_shadow);
    }

    @Override
    public void draw(final Canvas canvas) {

        maskDrawable.draw(canvas);

        // SRC_IN keeps only the alpha already on the canvas and replaces the color with maskColor,
        // so the mask's shape is filled with that color. This must come after the mask and before
        // the shadow, or the shadow would be tinted too.
        canvas.drawColor(maskColor, PorterDuff.Mode.SRC_IN);

        shadowDrawable.draw(canvas);
    }

    @Override
    public boolean getPadding(final Rect padding) {
        return maskDrawable.getPadding(padding);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent so callers do not treat the drawn area as fully opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(final int alpha) {
        // Any caller that sets an alpha on this drawable gets UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setBounds(final int left, final int top, final int right, final int bottom) {
        // The bounds are passed on to both inner drawables so they cover exactly the same
        // rectangle.
        maskDrawable.setBounds(left, top, right, bottom);
        shadowDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(final Rect bounds) {
        maskDrawable.setBounds(bounds);
        shadowDrawable.setBounds(bounds);
    }
}
