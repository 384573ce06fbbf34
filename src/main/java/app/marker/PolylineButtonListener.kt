/*
 * Handles the polyline editor's buttons. Saving works on PolylineDrawer's shared currentPolyline
 * and currentEntry. It copies title and snippet from the text fields, stores the points with
 * applyStyle, tags the polyline with a copy, lists it in allPolylines and inserts a copy into the
 * database. The draft is then replaced, and clicking the cancel button ends the session, whether
 * or not anything was saved.
 */
package app.marker

import android.view.View
import android.widget.ImageButton
import app.icon.ColorPickerDialog
import app.vellevo.SettingsFragment
import app.map.MapFragment
import app.mapdata.PolylineData
import com.drabelor.App
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * mode selects the action: 0 opens the colour picker, 1 adds a point, and any other value saves and
 * ends the session. PolylineDrawer passes 0, 1 and 2.
 */
internal class PolylineButtonListener(private val drawer: PolylineDrawer, private val mode: Int) : View.OnClickListener {

    /**
     * Processes clicks on "Set Color", "Add Marker" and "OK" based on mode.
     */
    override fun onClick(view: View?) {

        when (mode) {
            0 -> {

                val picker = ColorPickerDialog(drawer.activity)
                // The picker is anchored to the clicked view, so this throws if the view is null
                // or not an ImageButton.
                picker.show(view as ImageButton)
            }
            1 -> {

                // Add the point at the center of the camera
                val latLng = MapFragment.googleMap?.cameraPosition?.target
                // A map that is not ready, or a missing camera target, adds no point.
                latLng?.let { drawer.addPoint(it) }
            }
            else -> {

                // Update line title and snippet
                PolylineDrawer.currentPolyline?.let { polyline ->
                    PolylineDrawer.currentEntry.title = drawer.titleEditText.text.toString()
                    PolylineDrawer.currentEntry.snippet = drawer.snippetEditText.text.toString()

                    // Save if it's not a single point
                    if (polyline.points.size > 1) {
                        PolylineDrawer.currentEntry.applyStyle(polyline.points)
                        // An empty uuid marks an entry that has never been saved. Uuid and time
                        // are set only then, so saving again keeps them.
                        if (PolylineDrawer.currentEntry.uuid == "") {
                            PolylineDrawer.currentEntry.time = System.currentTimeMillis()
                            PolylineDrawer.currentEntry.uuid = UUID.randomUUID().toString()
                        }
                        // The layer is set on every save, so it always follows the layer currently
                        // selected.
                        PolylineDrawer.currentEntry.layer = SettingsFragment.getCurrentLayer()
                        // The tag is a copy, so replacing currentEntry below leaves the saved
                        // polyline's data untouched.
                        polyline.tag = PolylineDrawer.currentEntry.copy()
                        PolylineDrawer.allPolylines.add(polyline)

                        // Captured before currentEntry is replaced below, because the insert runs
                        // later on the main dispatcher.
                        val entryToSave = PolylineDrawer.currentEntry
                        drawer.launch {
                            App.getDb().polylineDao().insertPolylines(entryToSave.copy())
                        }
                    }
                }

                // Prepare for a new drawing session
                PolylineDrawer.currentPolyline = null
                // A new PolylineData replaces the draft, so the next session shares no fields with
                // the entry just saved.
                PolylineDrawer.currentEntry = PolylineData()
                drawer.titleEditText.clearFocus()
                drawer.titleEditText.setText("")
                drawer.snippetEditText.clearFocus()
                drawer.snippetEditText.setText("")
                // With currentPolyline now null, createMarkers runs with no draft line.
                drawer.createMarkers()
                // The cancel button's own listener is what closes the editor, after the reset.
                drawer.cancelButton.callOnClick()
            }
        }
    }
}
