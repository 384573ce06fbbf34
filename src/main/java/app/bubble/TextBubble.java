package app.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;
import com.drabelor.hawkmappro.R;

/**
 * Utility class used to create simplified overlay bitmaps with text.
 * This can be used to create your own info windows.
 */
public class TextBubble {

    public final Context context;

    /**
     * Bubble background. Also used for the container's padding
     */
    public BubbleDrawable bubbleDrawable;

    /**
     * Container to hold views to layout different more complex info windows
     */
    public ViewGroup container;

    /**
     * Main TextView descriptor
     */
    public TextView textView;

    /**
     * View holding the bubble's content
     */
    public View contentView;

    /**
     * Creates a new text bubble with the following context
     *
     * @param context a non-null context
     */
    public TextBubble(Context context) {
        this.context = context;

        bubbleDrawable = new BubbleDrawable(context);

        // Inflating the bubble layout
        // Inflated with no parent, so the layout root's own layout params are not applied. The
        // view is only measured and drawn offscreen.
        ViewGroup container = (ViewGroup)LayoutInflater.from(this.context).inflate(R.layout.amu_text_bubble, null);

        // The first child must be a RotationLayout, or this cast throws. The text view is looked
        // up inside it.
        RotationLayout outer = (RotationLayout)container.getChildAt(0);
        this.container = container;
        TextView textView = outer.findViewById(R.id.amu_text);
        this.textView = textView;
        this.contentView = textView;

        // Initially white
        this.setBubbleColor(Color.WHITE);

        // findViewById returns null when the id is absent. In that case the bubble keeps working
        // without text styling.
        if (textView != null) {
            textView.setTextAppearance(TextBubble.this.context, R.style.amu_Bubble_TextAppearance_Dark);
        }
    }

    /**
     * Renders the text layout provided to a bitmap.
     *
     * @param text the text to show in the bubble
     * @return bitmap reference
     */
    public Bitmap renderToBitmap(CharSequence text) {
        if (this.textView != null) {
            this.textView.setText(text);
        }
        // UNSPECIFIED with size 0 lets the container take whatever size its content asks for, so
        // the bitmap fits the text exactly.
        int i0 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        this.container.measure(i0, i0);
        int width = this.container.getMeasuredWidth();
        int height = this.container.getMeasuredHeight();

        // Layout must follow measure and come before draw. Without it the children have no
        // positions and nothing is drawn.
        this.container.layout(0, 0, width, height);

        // If the container measures to zero width or height, createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Cleared to fully transparent so pixels outside the bubble shape stay see-through.
        bitmap.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(bitmap);
        this.container.draw(canvas);

        return bitmap;
    }
    /**
     * Sets the bubble background color to be used with {@link #renderToBitmap(CharSequence)} calls
     *
     * @param color the bubble color
     */
    public void setBubbleColor(int color) {
        // The new color is only seen on the next draw. Reassigning the background and copying the
        // mask padding keeps the text inside the bubble outline.
        bubbleDrawable.maskColor = color;
        this.container.setBackgroundDrawable(bubbleDrawable);
        if (bubbleDrawable != null) {
            Rect rect = new Rect();
            bubbleDrawable.getPadding(rect);
            container.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        } else {
            container.setPadding(0, 0, 0, 0);
        }
    }
}
