/*
 * Reacts to the buttons of a map object's info window, where the marker's tag is either a
 * MarkerData record or a Polyline, Polygon or Circle whose own tag holds its PolylineData,
 * PolygonData or CircleData. Each handler branches on that tag type. Deletion removes the record
 * from the database and from the matching drawer's static list inside a coroutine launched on
 * mapFragment, then removes the map objects. Elevation work runs on a separate thread and returns
 * to the UI thread through PolylineResultCallback. Editing copies the record into the drawer's
 * static draft state and builds that drawer on the llEdit view.
 */
package app.map

import android.Manifest
import android.content.pm.PackageManager
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.dialog.DialogBuilder
import app.marker.CircleDrawer
import app.marker.MarkerDrawer
import app.marker.PolygonDrawer
import app.marker.PolylineDrawer
import app.elevation.ElevationLoader
import app.elevation.ElevationTask
import app.location.bindPulse
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import app.ui.PhotoLoader
import app.worker.TaskRunnable
import com.drabelor.App
import com.drabelor.hawkmappro.R
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.stfalcon.imageviewer.StfalconImageViewer
import infowindow.InfoWindowListener
import kotlin.concurrent.thread
import kotlinx.coroutines.launch

/**
 * Handles the info window button events.
 * */
class MapEventHandler(private val mapFragment: MapFragment) : InfoWindowListener {

    /**
     * Clicks on the info window body have no effect.
     */
    override fun onInfoClick(marker: Marker?) {}

    /**
     * Only Polyline tags get an elevation profile; any other tag or a null marker does nothing.
     * ElevationTask runs on a new background thread.
     */
    override fun onElevationClick(marker: Marker?) {
        if (marker?.tag != null && marker.tag is Polyline) {
            val polyline = marker.tag as Polyline
            val list = polyline.points
            // The points list is read on the calling thread and handed to ElevationTask, which
            // runs as the block of a newly started thread and reports through
            // PolylineResultCallback.
            thread(block = ElevationTask(list, PolylineResultCallback(mapFragment,polyline)))
        }
    }

    /**
     * onResult may be called off the UI thread, so it posts a TaskRunnable carrying the elevation
     * list and the polyline to the activity's UI thread; requireActivity throws if the fragment is
     * no longer attached.
     */
    class PolylineResultCallback(private val mapFragment: MapFragment, private val polyline: Polyline) : ElevationLoader.Callback {
        override fun onResult(list: ArrayList<Int>) = mapFragment.requireActivity().runOnUiThread(TaskRunnable(mapFragment, list,polyline))
    }

    override fun onDeleteClick(marker: Marker?) {
        // Holds the stored record: the tag itself for a MarkerData, or the shape's own tag for a
        // Polyline, Polygon or Circle; any other tag type leaves it null.
        var data: Any? = null
        if (marker?.tag != null) {
            when (marker.tag) {
                is MarkerData -> { data = marker.tag as MarkerData }
                is Polyline -> { data = (marker.tag as Polyline).tag }
                is Polygon -> { data = (marker.tag as Polygon).tag }
                is Circle -> { data = (marker.tag as Circle).tag }
            }
            // With no record, only the map objects are removed, right away and without touching
            // the database; a tag of any other type also ends here and removes just the marker.
            if(data == null){
                when (marker.tag) {
                    is Polyline -> { (marker.tag as Polyline).remove() }
                    is Polygon -> { (marker.tag as Polygon).remove() }
                    is Circle -> { (marker.tag as Circle).remove() }
                }
                marker.remove()
                return
            }
            // Each branch deletes the database row and drops the object from its drawer's list
            // before removing it from the map; the casts to the data classes throw if a shape's
            // tag is null or of another type.
            mapFragment.launch {
                when (marker.tag) {
                    is MarkerData -> {
                        // For a MarkerData the marker is itself the map object, so it leaves
                        // MarkerDrawer.markers here and the map via marker.remove() below.
                        MarkerDrawer.markers.remove(marker)
                        App.getDb().markerDao().deleteMarkers((marker.tag as MarkerData))
                    }
                    is Polyline -> {
                        val polyline = marker.tag as Polyline
                        App.getDb().polylineDao().deletePolylines(polyline.tag as PolylineData)
                        PolylineDrawer.allPolylines.remove(polyline)
                        polyline.remove()
                    }
                    is Polygon -> {
                        val polygon = marker.tag as Polygon
                        App.getDb().polygonDao().deletePolygons(polygon.tag as PolygonData)
                        PolygonDrawer.polygons.remove(polygon)
                        polygon.remove()
                    }
                    is Circle -> {
                        val circle = marker.tag as Circle
                        App.getDb().circleDao().deleteCircles(circle.tag as CircleData)
                        CircleDrawer.circles.remove(circle)
                        circle.remove()
                    }
                }
                marker.remove()
            }
            // Returning here keeps the final remove from running before the coroutine has done its
            // work.
            return
        }
        // Reached only for a null marker, which does nothing, or a marker with no tag, which is
        // simply removed.
        marker?.remove()
    }

    override fun onPhotoClick(marker: Marker?) {
        if (marker?.tag != null) {
            // Stays empty for a tag of any other type; shape casts below throw if the shape's tag
            // is null or of another class.
            var filename = ""
            when (val markerData = marker.tag) {
                is MarkerData -> { filename = markerData.markerImage }
                is Polyline -> {
                    val polylineData = markerData.tag as PolylineData
                    filename = polylineData.polyImage
                }
                is Polygon -> {
                    val polygonData = markerData.tag as PolygonData
                    filename = polygonData.polyImage
                }
                is Circle -> {
                    val circleData = markerData.tag as CircleData
                    filename = circleData.circleImage
                }
            }
            // The list always holds exactly one path, the chosen filename.
            val photoPaths = mutableListOf(filename)
            // Throws if the fragment is not attached to a context.
            val context = mapFragment.context!!
            val builder = StfalconImageViewer.Builder(context, photoPaths, PhotoLoader)
            val viewer = builder.build()
            // The viewer opens only when photoPaths has entries; otherwise a warning is logged and
            // nothing is shown.
            if (photoPaths.isNotEmpty()) {
                viewer.show(true)
            } else {
                Log.w(context.getString(R.string.library_name),"Images list cannot be empty! Viewer ignored.")
            }
        }
    }

    override fun onExportClick(marker: Marker?) {
        if (marker?.tag != null) {
            // Circles have no export; the call returns without a dialog.
            if(marker.tag is Circle){ return }
            val activity = mapFragment.requireActivity()
            val hasReadStoragePermission: Boolean =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            // The dialog below is built and shown without waiting for the result of this request
            // (code 654); its export checks the same permission.
            if (!hasReadStoragePermission) ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 654)
            val builder = DialogBuilder(mapFragment.requireContext())
            builder.setTitle(mapFragment.getString(R.string.export_as))
            builder.setContentLayoutRes(R.layout.dialog_export)
            // Both views are hidden in this dialog; each lookup throws if dialog_export lacks the
            // view.
            builder.findView(R.id.radio_export)!!.visibility = View.GONE
            builder.findView(R.id.chcLimit)!!.visibility = View.GONE
            // The action button gets the builder and the marker; the dialog is shown only after
            // the listener is set.
            builder.actionButton.setOnClickListener(ActionClickListener(mapFragment, builder, marker))
            builder.dialog.show()
        }
    }

    override fun onEditClick(marker: Marker?) {
        if (marker?.tag != null) {
            // Assigned in each branch; a tag of any other type opens no editor, and only the info
            // window is hidden.
            var view : View
            when (marker.tag) {
                is MarkerData -> {
                    mapFragment.setMode("marker")
                    // The drawer works on a copy, so edits do not change the MarkerData object
                    // held by the marker's tag.
                    MarkerDrawer.currentData = (marker.tag as MarkerData).copy()
                    // The pulse on the previously selected marker is ended before currentMarker is
                    // switched, then started on the newly chosen one; a null from bindPulse skips
                    // either step.
                    MarkerDrawer.currentMarker.bindPulse()?.end()
                    MarkerDrawer.currentMarker = marker
                    // Throws if the fragment has no view or the view has no llEdit.
                    view = mapFragment.view?.findViewById(R.id.llEdit)!!
                    MarkerDrawer(mapFragment.requireActivity(), view)
                    marker.bindPulse()?.start()

                }
                is Polyline -> {
                    mapFragment.setMode("polyline")
                    val polyline = marker.tag as Polyline
                    PolylineDrawer.currentEntry = (polyline.tag as PolylineData).copy()
                    PolylineDrawer.currentPolyline = polyline
                    view = mapFragment.view?.findViewById(R.id.llEdit)!!
                    PolylineDrawer(mapFragment.requireActivity(), view)
                }
                is Polygon -> {
                    mapFragment.setMode("polygon")
                    val polygon = marker.tag as Polygon
                    PolygonDrawer.polygonData = (polygon.tag as PolygonData).copy()
                    PolygonDrawer.currentPolygon = polygon
                    view = mapFragment.view?.findViewById(R.id.llEdit)!!
                    PolygonDrawer(mapFragment.requireActivity(), view)
                }
                is Circle -> {
                    mapFragment.setMode("circle")
                    val circle = marker.tag as Circle
                    CircleDrawer.draft = (circle.tag as CircleData).copy()
                    CircleDrawer.circle = circle
                    view = mapFragment.view?.findViewById(R.id.llEdit)!!
                    CircleDrawer(mapFragment.requireActivity(), view)
                }
            }
            try {
                marker.hideInfoWindow()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }
}
