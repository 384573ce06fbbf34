/*
 * Attaches a MapButtonListener, carrying the fragment and mode, as the image button's click
 * listener.
 */
package app.map;

import android.widget.ImageButton;

public final class ButtonBinder {
    public static void bindButton(MapFragment fragment, int mode, ImageButton button) {
        button.setOnClickListener(new MapButtonListener(fragment, mode));
    }
}
