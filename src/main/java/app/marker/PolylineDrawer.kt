/*
 * Builds and edits one polyline on the shared GoogleMap, with draggable vertex markers and
 * midpoint markers that follow its points. Editing state lives in the companion object: the line
 * being edited, its entry data, every saved line drawn, and both marker lists. Any instance and
 * any static caller therefore share one editing session. Construction fills the edit panel from
 * currentEntry, draws markers and installs the info-window, click and drag handlers. addPoint
 * extends or starts the line, and createMarkers rebuilds every marker. Dragging a vertex writes
 * its position back into the points and moves the neighbouring midpoints.
 */
package app.marker

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.findFragment
import app.location.MarkerIconFactory
import app.vellevo.SettingsFragment
import app.map.MapFragment
import app.mapdata.PolylineData
import app.measure.MeasureText
import app.overlay.dao.CircleRepository
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import com.google.maps.android.ktx.addMarker
import com.drabelor.App
import com.drabelor.hawkmappro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class PolylineDrawer(
    val activity: Activity,
    val rootView: View
) : CoroutineScope {
    /**
     * Coroutines launched from this scope run on the main thread, and cancelling job cancels them
     * together.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    val titleEditText: AppCompatEditText
    val snippetEditText: AppCompatEditText

    val cancelButton: ImageButton

    val job = Job()

    init {
        val imgAddBtn = rootView.findViewById<ImageButton>(R.id.btnAdd)
        val imgPickBtn = rootView.findViewById<ImageButton>(R.id.btnImagePick)
        val imgOkBtn = rootView.findViewById<ImageButton>(R.id.btnEditOk)
        val imgColorBtn = rootView.findViewById<ImageButton>(R.id.btnColor)

        titleEditText = rootView.findViewById(R.id.etEditTitle)
        snippetEditText = rootView.findViewById(R.id.etEditSnippet)
        cancelButton = rootView.findViewById(R.id.btnEditCancel)
        
        imgPickBtn.visibility = View.VISIBLE
        // The panel is filled from currentEntry, so an entry assigned before construction shows up
        // for editing.
        imgColorBtn.setColorFilter(currentEntry.color)
        titleEditText.setText(currentEntry.title)
        snippetEditText.setText(currentEntry.snippet)
        createMarkers()
        // One listener class serves all three buttons, told apart by the integer code 0, 1 or 2.
        imgColorBtn.setOnClickListener(PolylineButtonListener(this, 0))
        imgAddBtn.setOnClickListener(PolylineButtonListener(this, 1))
        imgOkBtn.setOnClickListener(PolylineButtonListener(this, 2))

        // These setters replace any adapter or listener already on the shared map. From here on,
        // marker clicks and drags are routed to this drawer.
        MapFragment.googleMap?.setInfoWindowAdapter(HandleInfoWindowAdapter(this))

        MapFragment.googleMap?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDrag(marker: Marker) {
                // Vertex markers carry their point index as their Int tag. Markers outside
                // vertexMarkers, such as midpoints, are ignored.
                if (marker in vertexMarkers && marker.tag != null) {
                    marker.tag?.let { tag ->
                        val index = tag as Int
                        // The edited list is assigned back to points so the line on the map
                        // redraws with the moved vertex.
                        val pts = currentPolyline?.points
                        pts?.set(index, marker.position)
                        currentPolyline?.let { p -> pts?.let { p.points = it } }
                        val v = rootView.findFragment<MapFragment>().view
                            ?.findViewById<TextView>(R.id.tvMeasure)
                        MeasureText.updateMeasure(v!!, currentPolyline)
                        // Midpoint i sits between vertices i and i+1. For example, with four
                        // points, dragging vertex 2 moves midpoints 1 and 2. Dragging vertex 0
                        // moves only midpoint 0, and dragging vertex 3 moves only midpoint 2.
                        if (index > 0) {
                            // Move the mid marker before the dragged vertex
                            midMarkers[index - 1].position = SphericalUtil.interpolate(pts?.get(index - 1), pts?.get(index), 0.5)
                        }
                        // When pts is null, lastIndex falls back to 0, so no following midpoint is
                        // moved.
                        if (index < (pts?.lastIndex ?: 0)) {
                            // Move the mid marker after the dragged vertex
                            midMarkers[index].position = SphericalUtil.interpolate(pts?.get(index), pts?.get(index + 1), 0.5)
                        }
                    }
                }
            }
            override fun onMarkerDragEnd(marker: Marker) {}
            override fun onMarkerDragStart(marker: Marker) {}
        })

        MapFragment.googleMap?.setOnMarkerClickListener(HandleClickListener(this))
    }

    companion object {
        /**
         * Null means the next addPoint starts a new line instead of extending one.
         */
        var currentPolyline: Polyline? = null

        @JvmField
        var previewPolyline: Polyline? = null

        /**
         * Holds every line drawn from saved entries, so that clearAndDrawAllFromDB can remove
         * them. currentPolyline and previewPolyline are not tracked here.
         */
        var allPolylines: MutableList<Polyline> = mutableListOf()
        var currentEntry: PolylineData = PolylineData()
        /**
         * midMarkers[i] lies between vertexMarkers[i] and vertexMarkers[i+1]. When markers exist,
         * this list is one shorter than vertexMarkers.
         */
        var midMarkers: MutableList<Marker> = mutableListOf()
        var vertexMarkers: MutableList<Marker> = mutableListOf()

        /**
         * Removing the old lines first keeps repeated reloads from stacking duplicate lines on the
         * map.
         */
        suspend fun clearAndDrawAllFromDB(activity: Activity) {
            // Clear existing polylines from the map
            allPolylines.forEach { it.remove() }
            allPolylines.clear()

            // Fetch and draw new polylines for the current layer
            val savedEntries: List<PolylineData> = CircleRepository.getPolylinesByLayer(SettingsFragment.getCurrentLayer())
            drawEntries(activity, savedEntries)
        }

        /**
         * Draws a magenta, dotted line with round joints through the given points.
         */
        fun createPreviewPolyline(points: List<LatLng>) {
            previewPolyline = MapFragment.googleMap?.addPolyline(PolylineOptions().addAll(points).apply {
                jointType(JointType.ROUND)
                color(Color.MAGENTA)
                pattern(listOf(Dot(), Dot()))
            })
        }

        /**
         * Each entry is staged through currentEntry and currentPolyline while it is drawn. Both
         * are reset at the end, so a later edit starts from an empty entry.
         */
        fun drawEntries(context: Context, savedEntries: List<PolylineData>) {
            savedEntries.forEach { item ->
                currentEntry = item
                currentPolyline = MapFragment.googleMap?.addPolyline(currentEntry.toPolylineOptions(LatLng(0.0, 0.0)))?.also { polyline ->
                    if (item.uuid.startsWith("track")) {
                        polyline.pattern = listOf(Dot(), Dot())
                    } else {
                        polyline.width = App.density * 2
                    }
                    // The parsed points replace whatever points the options were built with.
                    polyline.points = currentEntry.parsePoints()
                    // The tag keeps a copy of the entry, separate from currentEntry, which the
                    // next loop step overwrites.
                    polyline.tag = currentEntry.copy()
                    allPolylines.add(polyline)
                }
            }
            currentPolyline = null
            currentEntry = PolylineData()
        }
    }

    /**
     * Draws new polyline or updates existing with a new point.
     */
    fun addPoint(latLng: LatLng) {
        // An existing line gets the point appended, and the list is reassigned so the map redraws.
        if (currentPolyline != null) {
            val pts = currentPolyline?.points
            pts?.add(latLng)
            if (pts != null) {
                currentPolyline!!.points = pts
            }
        } else {
            // With no line yet, one is created from currentEntry's options, seeded with latLng.
            currentPolyline = MapFragment.googleMap?.addPolyline(currentEntry.toPolylineOptions(latLng))?.apply {
                width = App.density * 2
            }
        }

        // Markers are rebuilt from scratch after every added point.
        createMarkers()
    }

    /**
     * Updates the measure text and creates map markers for all the polyline's nodes.
     */
    fun createMarkers() {
        val v = rootView.findFragment<MapFragment>().view
            ?.findViewById<TextView>(R.id.tvMeasure)
        MeasureText.updateMeasure(v!!, currentPolyline)

        // The vertex and midpoint icons swap the white and entry colours and use 0.8 against 0.4,
        // so the two kinds look different.
        val bm = MarkerIconFactory.createMarkerBitmap(activity, Color.WHITE, currentEntry.color, 0.8f)
        val iconVertex = BitmapDescriptorFactory.fromBitmap(bm)

        val bm1 = MarkerIconFactory.createMarkerBitmap(activity, currentEntry.color, Color.WHITE, 0.4f)
        val iconMidpoint = BitmapDescriptorFactory.fromBitmap(bm1)

        // Old markers are removed from the map before the lists are cleared. Otherwise they would
        // stay drawn with no reference left to remove them.
        vertexMarkers.forEach { it.remove() }
        midMarkers.forEach { it.remove() }
        vertexMarkers.clear()
        midMarkers.clear()

        currentPolyline?.points?.forEach { point ->
            val map = MapFragment.googleMap ?: return@forEach
            val marker = map.addMarker {
                position(point)
                anchor(0.5f, 0.5f)
                draggable(true)
                icon(iconVertex)
            }
            // The tag equals the index this marker takes in vertexMarkers, which is the point
            // index the drag handler writes to.
            marker?.tag = vertexMarkers.lastIndex + 1
            if (marker != null) vertexMarkers.add(marker)
            // Create midMarker between nodes except for the first one
            if (vertexMarkers.size > 1) {
                // This is the previous vertex. For example, when the third vertex is added, size
                // is 3, so index 1 is used and the new midpoint gets tag 1.
                val lastPoint = vertexMarkers[vertexMarkers.lastIndex - 1].position
                val middlePoint = SphericalUtil.interpolate(lastPoint, point, 0.5)
                val halfMarker = map.addMarker {
                    position(middlePoint)
                    anchor(0.5f, 0.5f)
                    // Midpoints only follow their vertices and cannot be dragged themselves.
                    draggable(false)
                    icon(iconMidpoint)
                }
                halfMarker?.tag = midMarkers.lastIndex + 1
                if (halfMarker != null) midMarkers.add(halfMarker)
            }
        }
    }
}
