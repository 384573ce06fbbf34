// Stand-in for kelmer44/fabmenus (com.kelmer.android.fabmenu), which no registry serves: a floating
// menu button that opens upwards into its child FloatingActionButtons, each with a label on its left,
// and closes again. Opening is the app's own copy of the library's logic (app.fabmenu
// MenuToggleListener, ChildRevealRunnable, MenuOpenedRunnable). As in the library, the menu button
// and its icon are the children after the XML ones, then come the labels.
package com.kelmer.android.fabmenu.linear;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.fabmenu.MenuToggleListener;
import app.view.ViewUtils;

import com.drabelor.hawkmappro.R;
import com.kelmer.android.fabmenu.MenuInterface;
import com.kelmer.android.fabmenu.fab.FloatingActionButton;
import com.kelmer.android.fabmenu.fab.Label;

public class AdvancedFabMenu extends ViewGroup {
    public boolean menuOpened;
    public boolean isMenuOpening;
    public boolean isAnimated = true;
    public boolean showReveal;
    public int menuRevealColor = Color.WHITE;
    public FloatingActionButton menuButton;
    public ImageView imageToggle;
    public int bgColor = Color.TRANSPARENT;
    public ValueAnimator showBackgroundAnimator;
    public ValueAnimator hideBackgroundAnimator;
    public boolean iconAnimated = true;
    public final AnimatorSet openAnimatorSet = new AnimatorSet();
    public final AnimatorSet closeAnimatorSet = new AnimatorSet();
    public final Handler mUiHandler = new Handler(Looper.getMainLooper());
    public long animationDelayPerItem = 50L;
    public MenuInterface toggleListener;

    private int buttonCount;
    private final int buttonSpacing;
    private final int labelsMargin;
    private int maxButtonWidth;

    public AdvancedFabMenu(Context context) {
        this(context, null);
    }

    public AdvancedFabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        setClipToPadding(false);
        // Spacing and label margin are fixed at 8 dp, and only the icon and background colour come
        // from XML; the library's menu reads these and more from its own attributes.
        buttonSpacing = (int) ViewUtils.dpToPx(this, 8f);
        labelsMargin = (int) ViewUtils.dpToPx(this, 8f);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdvancedFabMenu);
        Drawable icon = a.getDrawable(R.styleable.AdvancedFabMenu_menu_icon);
        bgColor = a.getColor(R.styleable.AdvancedFabMenu_menu_backgroundColor, Color.TRANSPARENT);
        a.recycle();

        showBackgroundAnimator = backgroundAnimator(0, Color.alpha(bgColor));
        hideBackgroundAnimator = backgroundAnimator(Color.alpha(bgColor), 0);

        menuButton = new FloatingActionButton(context);
        imageToggle = new ImageView(context);
        imageToggle.setImageDrawable(icon);
        addView(menuButton, generateDefaultLayoutParams());
        addView(imageToggle, generateDefaultLayoutParams());

        openAnimatorSet.play(ObjectAnimator.ofFloat(imageToggle, "rotation", 0f, -135f));
        closeAnimatorSet.play(ObjectAnimator.ofFloat(imageToggle, "rotation", -135f, 0f));
        openAnimatorSet.setDuration(300);
        closeAnimatorSet.setDuration(300);
    }

    private ValueAnimator backgroundAnimator(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(it -> setBackgroundColor(Color.argb((Integer) it.getAnimatedValue(),
                Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor))));
        return animator;
    }

    public FloatingActionButton getMenuButton() {
        return menuButton;
    }

    public boolean isOpened() {
        return menuOpened;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bringChildToFront(menuButton);
        bringChildToFront(imageToggle);
        buttonCount = getChildCount();
        for (int i = 0; i < buttonCount; i++) {
            View child = getChildAt(i);
            if (!(child instanceof FloatingActionButton)) continue;
            FloatingActionButton fab = (FloatingActionButton) child;
            if (fab != menuButton) {
                addLabel(fab);
                if (fab.getVisibility() != View.GONE) fab.hide(false);
            }
        }
        menuButton.setOnClickListener(new MenuToggleListener(this));
    }

    private void addLabel(FloatingActionButton fab) {
        if (fab.getLabelText().isEmpty()) return;
        Label label = new Label(getContext());
        label.setText(fab.getLabelText());
        label.setClickable(true);
        label.setVisibility(View.INVISIBLE);
        addView(label, generateDefaultLayoutParams());
        fab.setTag(R.id.fab_label, label);
        // The label clicks the button: its listener is set now or when the button gets one.
        fab.setOnClickListener(fab.getOnClickListener());
    }

    /** Hides the buttons and labels one after the other, then marks the menu closed. */
    public void close(boolean animated) {
        if (!isOpened()) return;
        if (showReveal) {
            menuButton.currentColor = Color.parseColor("#C7104B");
            menuButton.updateBackground();
        }
        if (bgColor != Color.TRANSPARENT) {
            hideBackgroundAnimator.start();
        }
        if (iconAnimated) {
            closeAnimatorSet.start();
            openAnimatorSet.cancel();
        }
        long delay = 0;
        int counter = 0;
        isMenuOpening = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FloatingActionButton && child.getVisibility() != View.GONE) {
                counter++;
                final FloatingActionButton fab = (FloatingActionButton) child;
                mUiHandler.postDelayed(() -> {
                    if (!isOpened()) return;
                    if (fab != menuButton) fab.hide(animated);
                    Object label = fab.getTag(R.id.fab_label);
                    if (label instanceof Label && ((Label) label).handleVisibilityChanges) {
                        ((Label) label).hide(animated);
                    }
                }, delay);
                delay += animationDelayPerItem;
            }
        }
        mUiHandler.postDelayed(() -> {
            menuOpened = false;
            if (toggleListener != null) toggleListener.menuClose();
        }, ++counter * animationDelayPerItem);
    }

    /** A touch on the menu outside its buttons closes it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the menu's own area is handled this way; the library does so only when
        // the menu is set to close on an outside touch, and otherwise leaves the event to
        // ViewGroup.
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handled = isOpened();
                break;
            case MotionEvent.ACTION_UP:
                close(isAnimated);
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxButtonWidth = 0;
        int maxLabelWidth = 0;
        int height = 0;
        int shown = 0;
        measureChild(imageToggle, widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < buttonCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE || child == imageToggle) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxButtonWidth = Math.max(maxButtonWidth, child.getMeasuredWidth());
            height += child.getMeasuredHeight();
            shown++;
            Object label = child.getTag(R.id.fab_label);
            if (label instanceof Label) {
                measureChild((Label) label, widthMeasureSpec, heightMeasureSpec);
                maxLabelWidth = Math.max(maxLabelWidth, ((Label) label).getMeasuredWidth());
            }
        }
        int width = maxButtonWidth + (maxLabelWidth > 0 ? maxLabelWidth + labelsMargin : 0)
                + getPaddingLeft() + getPaddingRight();
        height += buttonSpacing * Math.max(shown - 1, 0) + getPaddingTop() + getPaddingBottom();
        LayoutParams lp = getLayoutParams();
        if (lp != null && lp.width == LayoutParams.MATCH_PARENT) {
            width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        }
        if (lp != null && lp.height == LayoutParams.MATCH_PARENT) {
            height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = r - l - getPaddingRight() - maxButtonWidth / 2;
        int menuTop = b - t - getPaddingBottom() - menuButton.getMeasuredHeight();
        int menuLeft = centerX - menuButton.getMeasuredWidth() / 2;
        menuButton.layout(menuLeft, menuTop, menuLeft + menuButton.getMeasuredWidth(),
                menuTop + menuButton.getMeasuredHeight());
        int imageLeft = centerX - imageToggle.getMeasuredWidth() / 2;
        int imageTop = menuTop + (menuButton.getMeasuredHeight() - imageToggle.getMeasuredHeight()) / 2;
        imageToggle.layout(imageLeft, imageTop, imageLeft + imageToggle.getMeasuredWidth(),
                imageTop + imageToggle.getMeasuredHeight());

        int nextY = menuTop - buttonSpacing;
        for (int i = buttonCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == menuButton || !(child instanceof FloatingActionButton)
                    || child.getVisibility() == View.GONE) continue;
            FloatingActionButton fab = (FloatingActionButton) child;
            int top = nextY - fab.getMeasuredHeight();
            int left = centerX - fab.getMeasuredWidth() / 2;
            fab.layout(left, top, left + fab.getMeasuredWidth(), top + fab.getMeasuredHeight());
            Object tag = fab.getTag(R.id.fab_label);
            if (tag instanceof Label) {
                Label label = (Label) tag;
                int labelRight = centerX - maxButtonWidth / 2 - labelsMargin;
                int labelTop = top + (fab.getMeasuredHeight() - label.getMeasuredHeight()) / 2;
                label.layout(labelRight - label.getMeasuredWidth(), labelTop, labelRight,
                        labelTop + label.getMeasuredHeight());
            }
            if (!isMenuOpening) {
                fab.hide(false);
            }
            nextY = top - buttonSpacing;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
