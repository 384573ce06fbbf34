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
import app.location.animatorFor
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import app.ui.ElevationProfileRunnable
import app.ui.PhotoLoader
import com.drabelor.App
import com.drabelor.hawkmappro.R
import infowindow.InfoWindowListener
import kotlin.concurrent.thread
import kotlinx.coroutines.launch

/**
 * Handles the info window button events.
 * */
class MapEventHandler(private val mapFragment: MapFragment) : InfoWindowListener {

    /**
     * Info window clicks are ignored.
     */
    override fun onInfoClick(marker: m4.j_2?) {}

    /**
     * Only m4.o_2 tags get an elevation profile; any other tag or a null marker does nothing.
     * ElevationTask runs on a new background thread.
     */
    override fun onElevationClick(marker: m4.j_2?) {
        if (marker?.c() != null && marker.c() is m4.o_2) {
            val polyline = marker.c() as m4.o_2
            val list = polyline.a()
            thread(block = ElevationTask(list, PolylineResultCallback(mapFragment,polyline)))
        }
    }

    class PolylineResultCallback(private val mapFragment: MapFragment, private val polyline: m4.o_2) : ElevationLoader.Callback {
        /**
         * The result arrives off the main thread, so the profile is posted with runOnUiThread.
         * requireActivity throws if the fragment is detached by then.
         */
        override fun onResult(list: ArrayList<Int>) = mapFragment.requireActivity().runOnUiThread(ElevationProfileRunnable(mapFragment, list,polyline))
    }

    override fun onDeleteClick(marker: m4.j_2?) {
        // A MarkerData tag is itself the record. Shape tags yield their attached record, and any
        // other tag type leaves data null.
        var data: Any? = null
        if (marker?.c() != null) {
            when (marker.c()) {
                is MarkerData -> { data = marker.c() as MarkerData }
                is m4.o_2 -> { data = (marker.c() as m4.o_2).b() }
                is m4.m_2 -> { data = (marker.c() as m4.m_2).b() }
                is m4.d_2 -> { data = (marker.c() as m4.d_2).c() }
            }
            // With no record, the shape and marker are removed from the map only, and nothing is
            // deleted from the database.
            if(data == null){
                when (marker.c()) {
                    is m4.o_2 -> { (marker.c() as m4.o_2).c() }
                    is m4.m_2 -> { (marker.c() as m4.m_2).c() }
                    is m4.d_2 -> { (marker.c() as m4.d_2).d() }
                }
                marker.e()
                return
            }
            // The database row is deleted and the entry is dropped from the drawer list before the
            // shape and marker are removed. The casts throw ClassCastException if a shape holds a
            // record of another type.
            mapFragment.launch {
                when (marker.c()) {
                    is MarkerData -> {
                        MarkerDrawer.markers.remove(marker)
                        App.db.markerDao().deleteMarkers(arrayOf((marker.c() as MarkerData)))
                    }
                    is m4.o_2 -> {
                        val polyline = marker.c() as m4.o_2
                        App.db.polylineDao().deletePolylines(arrayOf(polyline.b() as PolylineData))
                        PolylineDrawer.polylines.remove(polyline)
                        polyline.c()
                    }
                    is m4.m_2 -> {
                        val polygon = marker.c() as m4.m_2
                        App.db.polygonDao().deletePolygons(arrayOf(polygon.b() as PolygonData))
                        PolygonDrawer.polygons.remove(polygon)
                        polygon.c()
                    }
                    is m4.d_2 -> {
                        val circle = marker.c() as m4.d_2
                        App.db.circleDao().deleteCircles(arrayOf(circle.c() as CircleData))
                        CircleDrawer.circles.remove(circle)
                        circle.d()
                    }
                }
                marker.e()
            }
            return
        }
        // Reached for a null marker or a null tag, where only the marker itself is removed.
        marker?.e()
    }

    override fun onPhotoClick(marker: m4.j_2?) {
        if (marker?.c() != null) {
            var filename = ""
            when (val markerData = marker.c()) {
                is MarkerData -> { filename = markerData.imagePath }
                is m4.o_2 -> {
                    val polylineData = markerData.b() as PolylineData
                    filename = polylineData.imagePath
                }
                is m4.m_2 -> {
                    val polygonData = markerData.b() as PolygonData
                    filename = polygonData.imagePath
                }
                is m4.d_2 -> {
                    val circleData = markerData.c() as CircleData
                    filename = circleData.imagePath
                }
            }
            val photoPaths = mutableListOf(filename)
            // The !! throws if the fragment is no longer attached.
            val context = mapFragment.context!!
            val nuke = r9.a_2(photoPaths, PhotoLoader)
            val viewer = s9.a_2(context, nuke)
            // The viewer opens only when nuke.f has entries; otherwise a warning is logged and
            // nothing is shown.
            if (nuke.f.isNotEmpty()) {
                viewer.c = true
                viewer.a.show()
            } else {
                Log.w(context.getString(R.string.library_name),"Images list cannot be empty! Viewer ignored.")
            }
        }
    }

    override fun onExportClick(marker: m4.j_2?) {
        if (marker?.c() != null) {
            // Circles cannot be exported. This returns before any permission request or dialog.
            if(marker.c() is m4.d_2){ return }
            val activity = mapFragment.requireActivity()
            val hasWriteStoragePermission: Boolean =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            // The dialog below is built and shown without waiting for the result of this request
            // (code 654).
            if (!hasWriteStoragePermission) ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 654)
            val builder = DialogBuilder(mapFragment.requireContext())
            builder.setTitle(mapFragment.getString(R.string.export_as))
            builder.setLayout(R.layout.dialog_export)
            // Both options are hidden because the action listener receives just this one marker.
            builder.findView(R.id.radio_export)!!.visibility = View.GONE
            builder.findView(R.id.chcLimit)!!.visibility = View.GONE
            builder.actionButton.setOnClickListener(ActionClickListener(mapFragment, builder, marker))
            builder.dialog.show()
        }
    }

    /**
     * Each branch switches the fragment into editing mode for its type. It hands the drawer a
     * copy() of the record, so edits go to the copy and not the object held by the tag.
     */
    override fun onEditClick(marker: m4.j_2?) {
        if (marker?.c() != null) {
            var view : View
            when (marker.c()) {
                is MarkerData -> {
                    mapFragment.startEditing("marker")
                    MarkerDrawer.setCurrentData((marker.c() as MarkerData).copy())
                    // The previous marker's animation is ended before currentMarker is replaced,
                    // so only the edited marker animates.
                    MarkerDrawer.currentMarker.animatorFor()?.end()
                    MarkerDrawer.currentMarker = marker
                    // The !! throws if the fragment's view or the llEdit layout is missing.
                    view = mapFragment.view?.findViewById(R.id.llEdit)!!
                    MarkerDrawer(mapFragment.requireActivity(), view)
                    marker.animatorFor()?.start()

                }
                is m4.o_2 -> {
                    mapFragment.startEditing("polyline")
                    val polyline = marker.c() as m4.o_2
                    PolylineDrawer.setCurrentEntry((polyline.b() as PolylineData).copy())
                    PolylineDrawer.currentPolyline = polyline
                    view = mapFragment.view?.findViewById(R.id.llEdit)!!
                    PolylineDrawer(mapFragment.requireActivity(), view)
                }
                is m4.m_2 -> {
                    mapFragment.startEditing("polygon")
                    val polygon = marker.c() as m4.m_2
                    PolygonDrawer.polygonData = (polygon.b() as PolygonData).copy()
                    PolygonDrawer.currentPolygon = polygon
                    view = mapFragment.view?.findViewById(R.id.llEdit)!!
                    PolygonDrawer(mapFragment.requireActivity(), view)
                }
                is m4.d_2 -> {
                    mapFragment.startEditing("circle")
                    val amarlo = marker.c() as m4.d_2
                    CircleDrawer.setCircleData((amarlo.c() as CircleData).copy())
                    CircleDrawer.currentCircle = amarlo
                    view = mapFragment.view?.findViewById(R.id.llEdit)!!
                    CircleDrawer(mapFragment.requireActivity(), view)
                }
            }
            // Runs for every non-null tag, including types no branch matched.
            try {
                marker.a.i()
            } catch (e: RemoteException) {
                throw d1.c_2(e)
            }
        }
    }
}
