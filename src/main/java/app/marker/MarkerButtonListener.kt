/*
 * The type value picks the action. 0 places the marker being edited at the camera centre, or moves
 * it there. 1 opens the colour picker on the pressed button, and 2 opens the icon picker. Any
 * other value saves the title and snippet and writes the marker to the database. The marker is
 * shared through MarkerDrawer's currentMarker, currentData and markers. The add action creates
 * currentMarker when it is null, and the save action sets it back to null, so after a save the
 * next add press starts a new marker. A pulse from bindPulse runs on the marker from add until
 * save.
 */
package app.marker

import android.animation.ValueAnimator
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import app.vellevo.SettingsFragment
import app.icon.ColorPickerDialog
import app.location.AnimationStepUpdater
import app.location.BounceAnimationTask
import app.location.bindPulse
import app.location.hideKeyboard
import app.location.toLatLng
import app.map.MapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.drabelor.App
import com.drabelor.hawkmappro.R
import iconpicker.IconPicker
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import parser.CoordinateParser

class MarkerButtonListener(private val owner: MarkerDrawer, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // While the map is not ready the press does nothing, and data.position keeps its
                // old value.
                val googleMap = MapFragment.googleMap ?: return
                val data = MarkerDrawer.currentData
                val cameraPosition = googleMap.cameraPosition
                val latLng = cameraPosition.target
                // Stores the camera centre as the encoded position; the !! throws if the encoder
                // returns null.
                data.position = CoordinateParser.encode(latLng.latitude, latLng.longitude)!!
                if (MarkerDrawer.currentMarker == null) {
                    // The first press creates the marker with a transparent icon. pickIcon below
                    // swaps in the real bitmap once it has loaded, even after a save.
                    MarkerDrawer.currentMarker = googleMap.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .title(MarkerDrawer.currentData.title)
                            .snippet(MarkerDrawer.currentData.snippet)
                            .anchor(0.5f, 1f)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.transparent))
                    )
                    MarkerDrawer.pickIcon(owner.activity)
                    MarkerDrawer.currentMarker?.let {
                        // Matches the anchor pickIcon sets, so the bounce lands where the loaded
                        // icon will sit: 0.5 for "anchorcenter" icons, otherwise the bottom edge.
                        val finalYPosition = if (MarkerDrawer.currentData.markerIcon.contains(
                                "anchorcenter"
                            )) 0.5f else 1.0f
                        // Drop the new marker in with a bounce
                        val handler = Handler()
                        // The start time and the 700 ms duration are handed over together, so the
                        // drop is timed from this moment.
                        val start = SystemClock.uptimeMillis()
                        val interpolator = BounceInterpolator()
                        // The bounce drop runs for 700 ms on this thread's handler.
                        handler.post(BounceAnimationTask(start, interpolator, 700L, it, finalYPosition, handler))
                    }
                } else {
                    // Later presses move the existing marker instead of adding another. The deltas
                    // are computed once from its current position.
                    val from = MarkerDrawer.currentMarker!!.position
                    // The target is decoded back from the stored encoded string, so the marker
                    // comes to rest on the position that a save will use.
                    val to = toLatLng(data.position)
                    // The animator runs 0 to 100 over 500 ms. The overshoot carries the marker
                    // past the target before it settles.
                    val updateAnimator = ValueAnimator.ofFloat(0f, 100f)
                    // ai starts at 0 and is handed to AnimationStepUpdater as state that persists
                    // from frame to frame.
                    val ai = Ref.FloatRef()
                    // From (10, 20) to (10.5, 19) gives a deltaLat of 0.5 and a deltaLng of -1.0,
                    // the full offset that the animation spreads over its frames.
                    val deltaLat = to.latitude - from.latitude
                    val deltaLng = to.longitude - from.longitude
                    updateAnimator.interpolator = OvershootInterpolator()
                    updateAnimator.duration = 500L
                    updateAnimator.addUpdateListener(
                        AnimationStepUpdater(
                            ai,
                            MarkerDrawer.currentMarker!!,
                            deltaLat,
                            deltaLng
                        )
                    )
                    updateAnimator.start()
                }
                // Restarts the pulse on the marker being edited, whether it was just created or
                // moved.
                bindPulse(MarkerDrawer.currentMarker)?.start()
            }

            1 -> {
                val activity = owner.activity
                val dialog = ColorPickerDialog(activity)
                // The picker is anchored to the pressed view, so this cast throws unless the view
                // is an ImageButton.
                dialog.show(view as ImageButton)
            }

            2 -> IconPicker(owner.iconButton, owner.activity)
            else -> {
                // Saving happens only while a marker is being edited; the reset below always runs.
                if (MarkerDrawer.currentMarker != null) {
                    // The pulse is stopped before the marker's fields and icon change.
                    bindPulse(MarkerDrawer.currentMarker)?.end()
                    bindPulse(MarkerDrawer.currentMarker)?.cancel()
                    // The title is trimmed but the snippet is kept as typed.
                    val title = owner.titleEdit.text.toString().trim()
                    MarkerDrawer.currentData.setTitle(title)
                    val snippet = owner.snippetEdit.text.toString()
                    MarkerDrawer.currentData.snippet = snippet
                    // The title is read back from currentData, so the marker shows what setTitle
                    // stored rather than the raw text.
                    MarkerDrawer.currentMarker!!.setTitle(MarkerDrawer.currentData.title)
                    MarkerDrawer.currentMarker!!.setSnippet(MarkerDrawer.currentData.snippet)
                    // Snaps the marker to the stored position, the last camera centre taken by the
                    // add button.
                    MarkerDrawer.currentMarker!!.setPosition(
                        toLatLng(
                            (MarkerDrawer.currentData.position)
                        )
                    )

                    MarkerDrawer.pickIcon(context = owner.activity)
                    // A null tag means this marker was never saved, so it gets a time, a uuid and
                    // the current layer, then is inserted. Markers drawn from the database carry
                    // their data as the tag, so they are updated instead.
                    if (MarkerDrawer.currentMarker!!.tag == null) {
                        MarkerDrawer.currentData.time = System.currentTimeMillis()
                        MarkerDrawer.currentData.uuid = UUID.randomUUID().toString()
                        MarkerDrawer.currentData.layer = SettingsFragment.getCurrentLayer()
                        // Copies are stored so the reset of currentData below does not change the
                        // tag or the row being written.
                        MarkerDrawer.currentMarker?.tag =
                            MarkerDrawer.currentData.copy()
                        // Only a newly saved marker joins markers. A marker being updated is not
                        // added a second time here.
                        MarkerDrawer.markers.add(MarkerDrawer.currentMarker!!)
                        val marker = MarkerDrawer.currentData.copy()
                        // The write runs in the owner's scope; it does not finish before the
                        // editor is cleared.
                        owner.launch { App.getDb().markerDao().insertMarkers(marker.copy()) }
                    } else {
                        // The old tag is replaced with a fresh copy, so it carries the edited
                        // title, snippet, position and icon.
                        MarkerDrawer.currentMarker?.tag =
                            MarkerDrawer.currentData.copy()
                        val marker = MarkerDrawer.currentData.copy()
                        owner.launch { App.getDb().markerDao().updateMarkers(marker.copy()) }
                    }
                    // The confirmation appears only when something was saved. A save press with no
                    // marker being edited only clears the form.
                    App.getToast().show("✔")
                }
                bindPulse(MarkerDrawer.currentMarker)?.end()
                bindPulse(MarkerDrawer.currentMarker)?.cancel()
                // Dropping currentMarker makes the next add press create a new marker. Icon and
                // colour stay in currentData for that marker.
                MarkerDrawer.currentMarker = null
                owner.titleEdit.clearFocus()
                owner.titleEdit.setText("")
                owner.snippetEdit.clearFocus()
                owner.snippetEdit.setText("")
                MarkerDrawer.currentData.setTitle("")
                MarkerDrawer.currentData.snippet = ""
                MarkerDrawer.currentData.markerImage = ""
                // The keyboard is hidden after both fields have lost focus and been emptied.
                hideKeyboard(owner.rootView, owner.activity)
            }
        }
    }
}
