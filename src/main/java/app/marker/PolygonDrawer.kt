/*
 * Lets the user build and edit one polygon on the shared Google map, and redraws the stored
 * polygons of the current layer. The constructor fills the edit panel from the shared polygonData
 * and wires the panel's buttons and the map's info window, click and drag listeners to this
 * instance. It then calls redraw. addPoint grows the current polygon, and redraw rebuilds one
 * draggable marker per vertex plus a midpoint marker between neighbours; each marker's tag is its
 * list index, which the drag listener uses to move the matching point. All of this state lives in
 * the companion object, so every instance and drawAllFromList share it.
 */
package app.marker

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.vellevo.SettingsFragment
import app.location.MarkerIconFactory
import app.location.withAlpha
import app.map.MapFragment
import app.mapdata.PolygonData
import app.overlay.dao.CircleRepository
import app.measure.MeasureText
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.maps.android.SphericalUtil
import com.drabelor.App
import com.drabelor.hawkmappro.R
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class PolygonDrawer(val activity: Activity, val mapView: View) : CoroutineScope {
    val titleEdit: AppCompatEditText = mapView.findViewById(R.id.etEditTitle)
    val snippetEdit: AppCompatEditText = mapView.findViewById(R.id.etEditSnippet)
    val cancelButton: ImageButton = mapView.findViewById(R.id.btnEditCancel)
    private val mJob = SupervisorJob()
    /**
     * Coroutines started from this scope run on the main thread, and the SupervisorJob keeps one
     * failing child from cancelling the others.
     */
    override val coroutineContext: CoroutineContext get() = mJob + Dispatchers.Main

    init {
        val addButton = mapView.findViewById<ImageButton>(R.id.btnAdd)
        val iconButton = mapView.findViewById<ImageButton>(R.id.btnImagePick)
        val acceptButton = mapView.findViewById<ImageButton>(R.id.btnEditOk)
        val colorButton = mapView.findViewById<ImageButton>(R.id.btnColor)

        iconButton.visibility = View.VISIBLE

        // The panel shows whatever polygonData holds when the drawer is created, so it must be set
        // before construction; drawAllFromList leaves it as a blank PolygonData.
        colorButton.setColorFilter(polygonData.color)
        titleEdit.setText(polygonData.title)
        snippetEdit.setText(polygonData.snippet)
        redraw()

        // The number tells the shared PolygonButtonListener which button it serves: 0 for color, 1
        // for add, 2 for accept.
        colorButton.setOnClickListener(PolygonButtonListener(this, 0))

        addButton.setOnClickListener(PolygonButtonListener(this, 1))

        acceptButton.setOnClickListener(PolygonButtonListener(this, 2))

        // These calls replace any listeners the map had and route its events to this drawer.
        MapFragment.googleMap?.setInfoWindowAdapter(HandleInfoWindowAdapter(this))

        MapFragment.googleMap?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(p0: Marker) {}
            override fun onMarkerDragEnd(p0: Marker) {}
            override fun onMarkerDrag(it: Marker) {
                // Only tagged vertex markers move a point, because midpoint markers are created
                // non-draggable.
                if (PolygonDrawer.vertexMarkers.contains(it) && it.tag != null) {
                    it.tag?.let { tag ->
                        var i = tag as Int
                        if (PolygonDrawer.midpointMarkers.contains(it)) {
                            i++
                        }
                        // The last entry is treated as the closing point and is dropped before the
                        // dragged vertex is written: for points [A,B,C,A], dragging B (tag 1)
                        // gives [A,B',C].
                        val points = PolygonDrawer.currentPolygon?.points
                        if ((points?.size ?: 0) > 1) {
                            points?.removeAt(points.lastIndex)
                        }
                        points?.set(i, it.position)
                        if (points != null) {
                            PolygonDrawer.currentPolygon?.setPoints(points)
                        }
                        MeasureText.showMeasure(
                            FragmentManager.findFragment<MapFragment>(mapView).view?.findViewById<TextView>(
                                R.id.tvMeasure
                            ) as TextView, PolygonDrawer.currentPolygon
                        )
                        // A vertex drag also moves the midpoints on either side of it to the new
                        // halfway points.
                        if (PolygonDrawer.midpointMarkers.contains(it))
                            return
                        // Midpoint i-1 lies between points i-1 and i, and midpoint i lies between
                        // i and i+1. The first vertex has no left midpoint, and no midpoint joins
                        // the last vertex back to the first.
                        if (i > 0)
                            PolygonDrawer.midpointMarkers[i - 1].position =
                                SphericalUtil.interpolate(points?.get(i - 1), points?.get(i), 0.5)
                        if (i < (points?.lastIndex ?: 0))
                            PolygonDrawer.midpointMarkers[i].position =
                                SphericalUtil.interpolate(points?.get(i), points?.get(i + 1), 0.5)
                    }
                }
            }
        })

        MapFragment.googleMap?.setOnMarkerClickListener(HandleClickListener(this))
    }

    fun addVertexMarkers(
        position: LatLng,
        icon: BitmapDescriptor,
        midIcon: BitmapDescriptor
    ) {
        // Adds nothing while the map is not ready.
        val googleMap = MapFragment.googleMap ?: return
        val vertexMarker = googleMap.addMarker(
            MarkerOptions()
                .position(position)
                .anchor(0.5f, 0.5f)
                .draggable(true)
                .alpha(0.5f)
                .zIndex(1f)
                .icon(icon)
        )
        // Etiket, işaretçinin listedeki sırasıdır
        vertexMarker?.tag = PolygonDrawer.vertexMarkers.lastIndex + 1
        if (vertexMarker != null) PolygonDrawer.vertexMarkers.add(vertexMarker)
        // From the second vertex on, each new vertex gets a midpoint halfway to the previous
        // vertex, so n vertices yield n-1 midpoints.
        if (PolygonDrawer.vertexMarkers.size > 1) {
            val midpointMarker = googleMap.addMarker(
                MarkerOptions()
                    .position(
                        SphericalUtil.interpolate(
                            PolygonDrawer.vertexMarkers[PolygonDrawer.vertexMarkers.lastIndex - 1].position,
                            position,
                            0.5
                        )
                    )
                    .anchor(0.5f, 0.5f)
                    .draggable(false)
                    .icon(midIcon)
            )
            // The midpoint's index equals the index of the vertex it follows.
            midpointMarker?.tag = PolygonDrawer.midpointMarkers.lastIndex + 1
            if (midpointMarker != null) PolygonDrawer.midpointMarkers.add(midpointMarker)
        }
    }

    fun addPoint(it: LatLng) {
        val currentPolygon = PolygonDrawer.currentPolygon
        if (currentPolygon != null) {
            val points = currentPolygon.points
            // Inserting before the last entry keeps the closing point at the end: [A,B,C,A] plus D
            // becomes [A,B,C,D,A].
            if (points.size < 2) {
                points.add(it)
            } else {
                points.add(points.size - 1, it)
            }
            currentPolygon.setPoints(points)
        } else {
            // Without a current polygon, a new one is started at the given point using the style
            // held in polygonData.
            val googleMap = MapFragment.googleMap
            val newPolygon = googleMap?.addPolygon(polygonData.toPolygonOptions(it))
            newPolygon?.setZIndex(App.density)
            PolygonDrawer.currentPolygon = newPolygon
        }
        redraw()
    }

    /**
     * Markers are never moved in place. All of them are removed and rebuilt from the current
     * polygon's points, so afterwards their tags match point indexes.
     */
    fun redraw() {
        MeasureText.showMeasure(
            FragmentManager.findFragment<MapFragment>(mapView).view?.findViewById<TextView>(R.id.tvMeasure) as TextView,
            PolygonDrawer.currentPolygon
        )
        // Vertex and midpoint icons pair white with the polygon color at full alpha in swapped
        // roles, and the midpoint uses half the vertex scale.
        val bitmap = MarkerIconFactory.createMarkerBitmap(
            activity,
            Color.WHITE,
            withAlpha(polygonData.color, 255),
            0.8f
        )
        val icon = BitmapDescriptorFactory.fromBitmap(bitmap)

        val bitmap2 = MarkerIconFactory.createMarkerBitmap(
            activity,
            withAlpha(polygonData.color, 255),
            Color.WHITE,
            0.4f
        )
        val midIcon = BitmapDescriptorFactory.fromBitmap(bitmap2)

        val polygon = PolygonDrawer.currentPolygon

        for (marker in PolygonDrawer.vertexMarkers) {
            marker.remove()
        }

        for (marker in PolygonDrawer.midpointMarkers) {
            marker.remove()
        }

        PolygonDrawer.vertexMarkers.clear()
        PolygonDrawer.midpointMarkers.clear()

        polygon?.points?.forEachIndexed { index, latLng ->
            val isClosingPoint = index == polygon?.points?.lastIndex && index != 0
            if (!isClosingPoint) {
                addVertexMarkers(latLng, icon, midIcon)
            }
        }
    }

    companion object {
        var currentPolygon: Polygon? = null
        var polygons = mutableListOf<Polygon>()
        var polygonData = PolygonData()
        var midpointMarkers = mutableListOf<Marker>()
        var vertexMarkers = mutableListOf<Marker>()

        /**
         * Removes every drawn polygon before reloading, so repeated calls do not duplicate shapes;
         * it must run in a coroutine because the repository call suspends.
         */
        suspend fun clearAndDrawAllFromDB(activity: Activity) {
            for (polygon in polygons) {
                polygon.remove()
            }
            polygons.clear()
            val polygonEntries = CircleRepository.getPolygonsByLayer(SettingsFragment.getCurrentLayer())
            drawAllFromList(activity, polygonEntries)
        }

        fun drawAllFromList(context: Context, polygonEntries: List<PolygonData>) {
            for (polygonEntry in polygonEntries) {
                // Each entry is placed in polygonData so toPolygonOptions applies its style. The
                // polygon is first created at 0,0 and then given the parsed points.
                PolygonDrawer.polygonData = polygonEntry
                val googleMap = MapFragment.googleMap
                val newPolygon = googleMap?.addPolygon(PolygonDrawer.polygonData.toPolygonOptions(
                    LatLng(0.0, 0.0)))
                newPolygon?.setZIndex(App.density)
                newPolygon?.setPoints(PolygonDrawer.polygonData.parsePoints())
                // A copy is stored as the tag so each shape keeps its own data after polygonData
                // is reset.
                newPolygon?.setTag(PolygonDrawer.polygonData.copy())
                if (newPolygon != null) {
                    PolygonDrawer.polygons.add(newPolygon)
                }
                PolygonDrawer.currentPolygon = newPolygon
            }
            // Resetting leaves no stored polygon selected for editing and gives the next drawer an
            // empty PolygonData.
            PolygonDrawer.polygonData = PolygonData()
            PolygonDrawer.currentPolygon = null
        }
    }
}
