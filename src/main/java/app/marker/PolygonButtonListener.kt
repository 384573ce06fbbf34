/*
 * Handles the polygon editor's buttons. An added point is the camera target, passed to
 * owner.addPoint. Saving works on PolygonDrawer's shared currentPolygon and polygonData. It fills
 * polygonData from the text fields, encodes the points, tags the polygon with a copy, lists it in
 * polygons and inserts a copy into the database. The draft is then replaced, and clicking
 * cancelButton closes the editor.
 */
package app.marker

import android.view.View
import android.widget.ImageButton
import app.vellevo.SettingsFragment
import app.map.MapFragment
import app.mapdata.PolygonData
import com.drabelor.App
import java.util.UUID
import kotlinx.coroutines.launch
import app.icon.ColorPickerDialog
import com.google.maps.android.PolyUtil

/**
 * kind selects the action: 0 opens the colour picker on the clicked button, 1 adds the camera target
 * as a point, and 2 saves the draft.
 */
class PolygonButtonListener(private val owner: PolygonDrawer, private val kind: Int) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (kind) {
            0 -> {
                val colorPickerDialog = ColorPickerDialog(owner.activity)
                colorPickerDialog.show(it as ImageButton)
            }

            1 -> {
                // While the map is not ready, the press adds nothing.
                MapFragment.googleMap?.let { owner.addPoint(it.cameraPosition.target) }
            }

            2 -> {
                val currentPolygon = PolygonDrawer.currentPolygon
                // With no draft polygon, nothing is saved and only the reset below runs.
                if (currentPolygon != null) {
                    PolygonDrawer.polygonData.title = owner.titleEdit.text.toString()
                    PolygonDrawer.polygonData.snippet = owner.snippetEdit.text.toString()

                    // Needs more than three entries. redraw treats the last entry as the closing
                    // point, so this means at least three vertices.
                    if (currentPolygon.points.size > 3) {
                        // PolyUtil.encode packs every entry, including the closing one, into a
                        // single encoded-polyline string.
                        PolygonDrawer.polygonData.points = PolyUtil.encode(currentPolygon.points)

                        // Yeni ise zaman ve UUID ata
                        if (PolygonDrawer.polygonData.uuid == "") {
                            PolygonDrawer.polygonData.time = System.currentTimeMillis()
                            PolygonDrawer.polygonData.uuid = UUID.randomUUID().toString()
                        }
                        // The layer is set on every save, unlike time and uuid, so it always
                        // follows the layer currently selected.
                        PolygonDrawer.polygonData.layer = SettingsFragment.getCurrentLayer()
                        // The tag gets its own copy, so later changes to the shared draft do not
                        // reach the saved polygon.
                        val toSave = PolygonDrawer.polygonData.copy()
                        currentPolygon.setTag(toSave)
                        PolygonDrawer.polygons.add(currentPolygon)
                        // Captured before polygonData is replaced below, because the launched
                        // insert may run after that reset.
                        val toInsert = PolygonDrawer.polygonData
                        owner.launch {
                            App.getDb().polygonDao().insertPolygons(toInsert.copy())
                        }
                    }
                }
                // The editor is reset whether or not the polygon was saved.
                PolygonDrawer.currentPolygon = null
                PolygonDrawer.polygonData = PolygonData()
                owner.titleEdit.clearFocus()
                owner.titleEdit.setText("")
                owner.snippetEdit.clearFocus()
                owner.snippetEdit.setText("")
                // redraw runs after currentPolygon has been cleared, so it sees no draft.
                owner.redraw()
                // The cancel button's own listener is what ends the editing session, after the
                // draft has been reset.
                owner.cancelButton.callOnClick()
            }
        }
    }
}
