/*
 * Constructing the picker builds and immediately shows the dialog, so callers only need to create
 * it. The grid adapter receives the picker itself. A tap comes back through IconClickListener to
 * onIconPicked, which writes the shared MarkerDrawer state, updates the button and closes the
 * dialog.
 */
package iconpicker

import android.app.Activity
import android.widget.ImageButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogBuilder
import app.filemanager.MultiTypeAdapter
import app.marker.MarkerDrawer
import com.drabelor.hawkmappro.R

/**
 * The marker icon picker (btnIcon): a grid of the app's marker icons (MultiTypeAdapter, icon mode).
 * The picked icon becomes the marker draft's icon, the marker under edit is redrawn with it and the
 * button shows it.
 */
class IconPicker(private val iconButton: ImageButton, private val activity: Activity) {
    private val builder = DialogBuilder(activity)

    init {
        val grid = RecyclerView(activity)
        // Four columns, so the four ICONS fill exactly one row.
        grid.layoutManager = GridLayoutManager(activity, 4)
        grid.adapter = MultiTypeAdapter(this, ICONS.toList())
        builder.setTitle(activity.getString(R.string.marker_icon))
        builder.compact().addContentView(grid)
        builder.dialog.show()
    }

    fun onIconPicked(iconRes: Int) {
        // Stores the entry name, such as marker_pin, rather than the numeric id. It is stored
        // before pickIcon runs, because that call receives only the activity.
        MarkerDrawer.currentData.markerIcon = activity.resources.getResourceEntryName(iconRes)
        MarkerDrawer.pickIcon(activity)
        iconButton.setImageResource(iconRes)
        builder.dialog.dismiss()
    }

    companion object {
        val ICONS = intArrayOf(
            R.drawable.marker_pin, R.drawable.marker_flag,
            R.drawable.marker_anchorcenter_dot, R.drawable.marker_anchorcenter_square
        )
    }
}
