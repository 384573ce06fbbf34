/*
 * Handles the buttons of the circle editor, with the button chosen by action. The state it edits
 * is shared through CircleDrawer's companion: draft holds the values being edited, circle is the
 * shape on the map, marker is the radius label and circles holds the saved shapes. Placing puts
 * circle at the camera target or slides it there. Saving copies the inputs into draft, tags circle
 * with a copy and inserts another copy in the background. It then empties the editor and fires the
 * cancel button.
 */
package app.marker

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.findFragment
import app.measure.MeasureText
import parser.CoordinateParser
import app.vellevo.GeoFormatter
import app.vellevo.SettingsFragment
import app.icon.ColorPickerDialog
import app.map.MapFragment
import app.mapdata.CircleData
import com.google.android.gms.maps.model.LatLng
import com.drabelor.App
import com.drabelor.hawkmappro.R
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * One class serves every button, and each instance is bound to a single action for its lifetime.
 */
class CircleButtonListener(private val drawer: CircleDrawer, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 places or centres the circle, 1 opens the colour picker, and any other value saves.
        if (action == 0)
        {
            // ACTION 0: Создание круга в центре карты или перемещение существующего круга в центр карты.
            val radius = CircleDrawer.draft.radius
            // Radii under 1 metre count as not entered.
            if (radius < 1.0) {
                Toast.makeText(drawer.activity, drawer.activity.getString(R.string.please_enter_radius), Toast.LENGTH_SHORT).show()
                // Nothing is placed, and the text field is left as typed.
                return
            }
            // Shows the radius in the chosen distance unit, truncated to a whole number. Focus is
            // dropped first, so the text watcher does not store the truncated value as the radius.
            drawer.radiusInput.clearFocus()
            drawer.radiusInput.setText(GeoFormatter.convertDistance(radius).toInt().toString())
            // Переместить центр круга, анимировав его в новое местоположение,
            // если круга еще нет, создать новый
            val map = MapFragment.googleMap
            // With no map, nothing is placed, but the label marker and measure text below are
            // still refreshed.
            if (map != null) {
                if (CircleDrawer.circle == null) {

                    CircleDrawer.circle = map.addCircle(CircleDrawer.draft.toCircleOptions(map.cameraPosition.target))
                    // A z-index of App.density draws the circle above map shapes that have a lower
                    // z-index.
                    CircleDrawer.circle!!.zIndex = App.density

                } else {
                    // An existing circle only moves; its radius is not changed here.
                    val circle = CircleDrawer.circle!!
                    val center = map.cameraPosition.target
                    val animator = ValueAnimator.ofFloat(0.0f, 100.0f)
                    animator.interpolator = OvershootInterpolator()
                    var lastFraction = 0f
                    // The offset is fixed when the animation starts, and each frame adds the share
                    // of it covered since the previous frame. OvershootInterpolator pushes the
                    // fraction past 1 and back, so some steps are negative. The steps still add up
                    // to the final fraction of 1 (e.g. 0.6, 0.5, -0.1), so the circle ends exactly
                    // on the camera target.
                    val dLat = center.latitude - circle.center.latitude
                    val dLng = center.longitude - circle.center.longitude
                    // The animated value runs from 0 to 100 over 500 ms and is scaled back to 0..1
                    // in each frame.
                    animator.duration = 500
                    animator.addUpdateListener { animation ->
                        // Сдвиг центра на долю пути, пройденную с прошлого кадра
                        val fraction = animation.animatedValue as Float / 100f
                        val step = fraction - lastFraction
                        lastFraction = fraction
                        val position = circle.center
                        // The current centre is read every frame, so each step adds to wherever
                        // the previous step left the circle.
                        circle.center = LatLng(position.latitude + dLat * step, position.longitude + dLng * step)
                    }
                    animator.start()
                }
            }
            // Обновить маркер радиуса
            drawer.drawLabelMarker()
            // Обновить вспомогательную надпись
            val mapsFragment = drawer.root.findFragment<MapFragment>()
            val tvMeasure = mapsFragment.view?.findViewById<TextView>(R.id.tvMeasure)
            // findFragment throws if root is not inside a fragment. The measure text receives the
            // circle, which stays null when no map was available.
            MeasureText.updateMeasure(tvMeasure,CircleDrawer.circle)
        } else if (action == 1) {
            // ACTION 1
            ColorPickerDialog(drawer.activity).show(v as ImageButton)
        } else { //2
            // Сохранение круга по нажатию кнопки подтверждения
            if (CircleDrawer.circle != null) {
                // Update Circle Draft
                CircleDrawer.draft.title = drawer.titleInput.text.toString()
                CircleDrawer.draft.snippet = drawer.snippetInput.text.toString()
                // Radius and centre are taken from the shape on the map, not from the text field,
                // so the stored values match where the circle actually ended.
                CircleDrawer.draft.radius = CircleDrawer.circle!!.radius
                val center = CircleDrawer.circle!!.center
                CircleDrawer.draft.position = CoordinateParser.encode(center.latitude, center.longitude)
                // Insert Circle
                val mData : CircleData = if (CircleDrawer.circle!!.tag == null) {
                    // An untagged circle has never been saved, so it gets a time, a new uuid and
                    // the current layer. A tagged circle keeps the values the draft already holds.
                    CircleDrawer.draft.time = System.currentTimeMillis()
                    CircleDrawer.draft.uuid = UUID.randomUUID().toString()
                    CircleDrawer.draft.layer = SettingsFragment.getCurrentLayer()
                    // The tag and the record to insert each get their own copy of draft.
                    CircleDrawer.circle!!.tag = CircleDrawer.draft.copy()
                    // A circle is added to circles only on its first save, so saving it again adds
                    // no duplicate entry.
                    CircleDrawer.circles.add(CircleDrawer.circle!!)
                    CircleDrawer.draft.copy()
                } else {
                    CircleDrawer.circle!!.tag = CircleDrawer.draft.copy()
                    CircleDrawer.draft.copy()
                }
                // Runs on the main dispatcher of the drawer's scope, and the editor is reset
                // without waiting for the insert.
                drawer.launch { insertCircle(mData) }
            }
            // Сбросить редактор
            if (CircleDrawer.marker != null) {
                // The radius label marker goes with the editor: it is removed from the map and
                // forgotten.
                CircleDrawer.marker!!.remove()
                CircleDrawer.marker = null
            }
            // The saved circle stays on the map and in circles; the editor just stops tracking it.
            CircleDrawer.circle = null
            drawer.titleInput.clearFocus()
            drawer.titleInput.setText("")
            drawer.snippetInput.clearFocus()
            drawer.snippetInput.setText("")
            // Установить параметры по умолчанию
            CircleDrawer.draft.title = ""
            // Only title, snippet and circleImage are cleared, so radius and the other draft
            // fields carry over to the next circle.
            CircleDrawer.draft.snippet = ""
            CircleDrawer.draft.circleImage = ""
            // The last step of the reset runs the cancel button's own handler.
            drawer.cancelButton.callOnClick()
        }
    }
}
