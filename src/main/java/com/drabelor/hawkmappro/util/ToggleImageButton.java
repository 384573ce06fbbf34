/*
 * A checked flag on an image button. performClick flips it through toggle. setChecked stores the
 * new state, refreshes the drawable state and calls the listener. Either setter replaces the
 * single stored OnToggleListener.
 */
package com.drabelor.hawkmappro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** An image button that is checked or not; each click flips it and tells the toggle listener. */
public class ToggleImageButton extends AppCompatImageButton implements Checkable {
    private boolean checked;
    private OnToggleListener onToggleListener;

    public interface OnToggleListener {
        void onToggle(ImageButton itemView, boolean isChecked);
    }

    public ToggleImageButton(Context context) {
        super(context);
    }

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.onToggleListener = listener;
    }

    public void setOnToggleListener(Function2<? super ImageButton, ? super Boolean, Unit> listener) {
        // The Kotlin function is adapted to OnToggleListener by method reference, and its Unit
        // result is dropped.
        this.onToggleListener = listener::invoke;
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again returns early, so the listener hears only real changes.
        if (this.checked == checked) return;
        this.checked = checked;
        refreshDrawableState();
        // The listener runs after the field is set, so isChecked inside it already returns the new
        // value.
        if (onToggleListener != null) onToggleListener.onToggle(this, checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
