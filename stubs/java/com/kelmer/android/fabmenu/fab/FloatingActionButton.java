// Stand-in for kelmer44/fabmenus (com.kelmer.android.fabmenu), which no registry serves: a round
// image button of an AdvancedFabMenu with its label text (attribute fab_label), shown and hidden as
// the menu opens and closes.
package com.kelmer.android.fabmenu.fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.drabelor.hawkmappro.R;

public class FloatingActionButton extends ImageButton {
    public int currentColor = 0xFFC7104B;
    private int colorNormal = 0xFFC7104B;
    public Animation showAnimation = new AlphaAnimation(0f, 1f);
    public Animation hideAnimation = new AlphaAnimation(1f, 0f);
    private String labelText = "";
    private View.OnClickListener clickListener;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionButton);
        String text = a.getString(R.styleable.FloatingActionButton_fab_label);
        if (text != null) {
            labelText = text;
        }
        colorNormal = a.getColor(R.styleable.FloatingActionButton_fab_colorNormal, colorNormal);
        currentColor = colorNormal;
        a.recycle();
        showAnimation.setDuration(200);
        hideAnimation.setDuration(200);
        setClickable(true);
        updateBackground();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always a 48 dp square whatever the measure specs; the library instead sizes the button
        // from fab_size (normal or mini) and adds room for its shadow.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    /** Paints the round button in its current colour. */
    public void updateBackground() {
        // Only a flat circle of currentColor is drawn; unlike the library's button, there is no
        // shadow and no pressed or ripple colour.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(currentColor);
        setBackground(circle);
    }

    public void show(boolean animate) {
        if (isHidden()) {
            if (animate) {
                hideAnimation.cancel();
                startAnimation(showAnimation);
            }
            super.setVisibility(View.VISIBLE);
        }
    }

    public void hide(boolean animate) {
        if (!isHidden()) {
            if (animate) {
                showAnimation.cancel();
                startAnimation(hideAnimation);
            }
            super.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isHidden() {
        return getVisibility() == View.INVISIBLE;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String text) {
        labelText = text;
        Object label = getTag(R.id.fab_label);
        if (label instanceof Label) {
            ((Label) label).setText(text);
        }
    }

    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        clickListener = l;
        Object label = getTag(R.id.fab_label);
        if (label instanceof Label) {
            ((Label) label).setOnClickListener(v -> performClick());
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        Object label = getTag(R.id.fab_label);
        if (label instanceof Label) {
            ((Label) label).setVisibility(visibility);
        }
    }
}
