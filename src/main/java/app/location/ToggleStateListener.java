/*
 * Toggle listener whose onToggle is empty, so every toggle event is ignored.
 */
package app.location;

import android.widget.ImageButton;

import com.drabelor.hawkmappro.util.ToggleImageButton;

public final class ToggleStateListener implements ToggleImageButton.OnToggleListener {
    @Override
    public void onToggle(ImageButton itemView, boolean isChecked) {

    }
}
