/*
 * Binds the circle editing panel to the map: the constructor fills the inputs from the shared
 * draft, and radius changes, whether typed or made by dragging a handle marker, update the draft,
 * the circle on the map and the handle together. All state lives in the companion object (the
 * circle being edited, its handle, every drawn circle and the draft data), so it is shared by
 * every instance and by the button listeners that receive this drawer. clearAndDrawAllFromDB
 * redraws the current layer's circles from the database and then resets the draft and the edited
 * circle.
 */
package app.marker

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.findFragment
import app.vellevo.GeoFormatter
import app.vellevo.SettingsFragment
import app.location.MarkerIconFactory
import app.map.MapFragment
import app.mapdata.CircleData
import app.overlay.dao.CircleRepository
import app.measure.MeasureText
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import com.drabelor.App
import com.drabelor.hawkmappro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class CircleDrawer(val activity: Activity, val root: View)  : CoroutineScope {
    val titleInput: AppCompatEditText
    val snippetInput: AppCompatEditText
    /**
     * Shows the radius in the user's distance unit as a whole number, while the draft keeps it in
     * metres.
     */
    val radiusInput: AppCompatEditText
    val cancelButton: ImageButton

    /**
     * Мини-панель добавления и редактирования кругов на карте.
     */
    init {
        // Инициализация кнопок
        val buttonAdd = root.findViewById<ImageButton>(R.id.btnAdd)
        val buttonPickIcon = root.findViewById<ImageButton>(R.id.btnIcon)
        val buttonPickImage = root.findViewById<ImageButton>(R.id.btnImagePick)
        val buttonConfirm = root.findViewById<ImageButton>(R.id.btnEditOk)
        val buttonColor = root.findViewById<ImageButton>(R.id.btnColor)
        // Инициализация ввода
        titleInput = root.findViewById(R.id.etEditTitle)
        snippetInput = root.findViewById(R.id.etEditSnippet)
        radiusInput = root.findViewById(R.id.etEditRadius)
        // Инициализация компоновки
        val lytRadius = root.findViewById<RelativeLayout>(R.id.rlDiameter)
        cancelButton = root.findViewById(R.id.btnEditCancel)
        // Инициализация текущих настроек на мини-панели
        lytRadius.visibility = View.VISIBLE
        buttonPickImage.visibility = View.VISIBLE
        // Prefills the panel from the shared draft's colour, title and snippet.
        buttonColor.setColorFilter(draft.color)
        titleInput.setText(draft.title)
        snippetInput.setText(draft.snippet)
        // Cleared first so that a draft radius under 1 leaves the field empty and only the hint
        // shows.
        radiusInput.setText("")
        // установка текста радиуса в зависимости от выбранной пользователем единицы расстояния
        radiusInput.hint =
            radiusInput.resources.getString(R.string.radius) + " (" + SettingsFragment.getDistanceUnit() + ")"
        // Если радиус уже задан
        if (draft.radius >= 1.0) {
            // toInt truncates, so a converted value of 2.9 is shown as 2.
            radiusInput.setText(GeoFormatter.convertDistance(draft.radius).toInt().toString())
        }
        // Рисование маркера метки
        drawLabelMarker()
        // Обработчики кнопок
        buttonAdd.setOnClickListener(CircleButtonListener(this, 0))
        // Each button gets a CircleButtonListener bound to this drawer, told apart by the number
        // passed with it.
        buttonColor.setOnClickListener(CircleButtonListener(this, 1))
        // Радиус круга и маркер обновляются только при вводе пользователя
        // в сфокусированное поле, а не при программном изменении текста.
        radiusInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (radiusInput.isFocused) {
                    // Text that is not a number, such as an empty field, gives null and leaves the
                    // radius unchanged.
                    val dValue: Number? = s.toString().trim().toDoubleOrNull()
                    if (dValue != null) {
                        // Конвертация и изменение значения радиуса и перерисовка
                        draft.radius = GeoFormatter.toMetres(dValue.toDouble())
                        CircleDrawer.circle?.setRadius(GeoFormatter.toMetres(dValue.toDouble())) // нет последствий, если круг еще не нарисован
                        // Redrawn so the handle moves to the circle's new east edge.
                        drawLabelMarker()
                    }
                }
            }
        })
        // Навесить обработчик на кнопку
        buttonConfirm.setOnClickListener(CircleButtonListener(this, 2))
        // Перетаскивание маркера радиуса меняет радиус круга
        val map = MapFragment.googleMap
        // Replaces any drag listener already set on the map; with no map yet, dragging does not
        // resize anything.
        map?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(marker: Marker) {
                // Dropping focus makes the radius watcher ignore the setText calls made while
                // dragging, which would otherwise feed the truncated display value back into the
                // circle.
                radiusInput?.clearFocus()
            }

            override fun onMarkerDragEnd(marker: Marker) {}
            override fun onMarkerDrag(marker: Marker) {
                // Only the radius handle resizes the circle; other dragged markers are ignored
                // here.
                if (marker == CircleDrawer.marker) {
                    if (CircleDrawer.circle != null) {
                        // The radius becomes the distance from the centre to the handle, so
                        // dragging in any direction resizes the circle.
                        draft.radius = SphericalUtil.computeDistanceBetween(CircleDrawer.circle!!.center, marker.position)
                        CircleDrawer.circle!!.setRadius(draft.radius)
                        radiusInput?.setText(
                            GeoFormatter.convertDistance(draft.radius).toInt()
                                .toString()
                        )
                        // Обновить надпись с измерением
                        val mapsFragment = root.findFragment<MapFragment>()
                        val tvMeasure = mapsFragment.view?.findViewById<TextView>(R.id.tvMeasure)
                        MeasureText.updateMeasure(tvMeasure,CircleDrawer.circle)
                    }
                }
            }
        })
     }

    /**
     * Coroutines launched from the panel run on the main thread under this drawer's own Job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    private val scope = Job()

    /**
     * Рисует перетаскиваемый маркер радиуса на восточном краю круга
     */
    fun drawLabelMarker() {
        // Если круга ещё нет на карте, рисовать нечего
        if (CircleDrawer.circle == null) {
            return
        }
        // Сначала удаляем предыдущий
        if (CircleDrawer.marker != null) {
            // Removing the old handle first keeps a single handle on the map.
            CircleDrawer.marker!!.remove()
        }
        if (CircleDrawer.circle != null) {
            val r: Double = CircleDrawer.circle!!.radius
            // Иконка маркера
            val markerIcon: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                MarkerIconFactory.createMarkerBitmap(
                    activity, Color.WHITE, CircleDrawer.circle!!.fillColor, 0.7f
                )
            )
            // Сдвиг маркера
            val markerPostion = SphericalUtil.computeOffset(CircleDrawer.circle!!.center, r, 90.0)
            var marker: Marker? = null
            val map = MapFragment.googleMap
            if (map != null) {
                // The centred anchor puts the icon's middle on the edge point, and draggable lets
                // onMarkerDrag resize the circle.
                marker = map.addMarker(
                    MarkerOptions()
                        .position(markerPostion)
                        .anchor(0.5f, 0.5f)
                        .draggable(true)
                        .icon(markerIcon)
                )
            }
            // Stays null when there is no map, so no dragged marker matches it.
            CircleDrawer.marker = marker
        }
    }

    companion object {
        /**
         * The circle that the radius field and the handle act on.
         */
        var circle: Circle? = null
        var marker: Marker? = null
        /**
         * Every circle drawn from the database, kept so they can be removed on reload.
         */
        var circles: MutableList<Circle> = ArrayList()
        /**
         * Data for the circle being created or edited; each new panel reads it on construction.
         */
        var draft: CircleData = CircleData()

        /** Удаляет все круги с карты и заново рисует круги текущего слоя из базы данных */
        suspend fun clearAndDrawAllFromDB(activity: Activity) {
            // Removes the circles drawn before so that the layer is not drawn twice.
            circles.forEach { circle -> circle.remove() }
            circles.clear()
            CircleRepository.getCirclesByLayer(SettingsFragment.getCurrentLayer()).forEach { data: CircleData ->
                draft = data
                var circle: Circle? = null
                val map = MapFragment.googleMap
                if (map != null) {
                    circle = map.addCircle(draft.toCircleOptions(draft.toLatLng()))
                    circle!!.zIndex = App.density
                    // The tag holds the row, so a map circle can be traced back to its data.
                    circle!!.tag = data
                    circles.add(circle!!)
                }
                Companion.circle = circle
            }
            // Reset so that no loaded circle stays in edit and the next panel starts from a fresh
            // draft.
            draft = CircleData()
            Companion.circle = null
        }
    }
}
