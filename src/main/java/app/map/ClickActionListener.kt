/*
 * Turns view clicks into one of ten actions, chosen by the integer kind that each secondary
 * constructor fixes, with payload and host cast back to the types that constructor took. Kinds 0
 * and 8 work on dialogs: kind 0 exports markers and shapes drawn on the map to KML or CSV, and
 * kind 8 adds a tile URL. Kinds 2, 4, 5 and 6 come from item rows, act on that item and then close
 * the list. Kinds 1, 3 and 7 store a preference. Much of the state is shared through statics:
 * MapFragment.googleMap, the drawer lists and SettingsFragment.prefs.
 */
package app.map

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.convert.ConvertDialog
import app.dialog.DialogBuilder
import app.dialog.PrivacyConsentDialog.ConsentCallback
import app.export.CsvExporter
import app.export.FileCopyUtils
import app.export.KmlExporter
import app.filemanager.MapItemViewHolder
import app.filemanager.MapLayersFragment
import app.vellevo.SettingsFragment
import app.itemlist.LayerRowHolder
import app.itemlist.PolygonRowHolder
import app.itemlist.MarkerItemHolder
import app.itemlist.CircleRowHolder
import app.itemlist.PolylineRowHolder
import app.itemlist.redrawAllShapes
import app.location.CameraUtils
import app.location.CameraUtils.CameraUtilsCompanion.BoundsCameraCallback
import app.location.toLatLng
import app.mapdata.CircleData
import app.mapdata.MapLayer
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import app.marker.MarkerDrawer
import app.marker.PolygonDrawer
import app.marker.PolylineDrawer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.SphericalUtil
import com.drabelor.App
import com.drabelor.hawkmappro.R
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.sqrt

/** Click listener shared by several screens; [kind] selects which action runs. */
class ClickActionListener private constructor(
    val kind: Int,
    val payload: Any,
    val host: Any
) : View.OnClickListener {
    /**
     * Each constructor fixes the kind number that onClick switches on, while payload and host hold
     * the arguments as Any, so a kind and its casts in onClick must always be changed together.
     */
    constructor(dialog: DialogBuilder, fragment: MapFragment) : this(0, dialog, fragment)
    constructor(dialog: DialogBuilder, listener: ConsentCallback) : this(1, dialog, listener)
    constructor(item: CircleData, holder: CircleRowHolder) : this(2, item, holder)
    constructor(mapLayer: String, holder: LayerRowHolder) : this(3, mapLayer, holder)
    constructor(markerItem: MarkerData, holder: MarkerItemHolder) : this(4, markerItem, holder)
    constructor(polygonItem: PolygonData, holder: PolygonRowHolder) : this(5, polygonItem, holder)
    constructor(polylineItem: PolylineData, holder: PolylineRowHolder) : this(6, polylineItem, holder)
    constructor(mapLayerItem: MapLayer, holder: MapItemViewHolder) : this(7, mapLayerItem, holder)
    constructor(dialog: DialogBuilder, fragment: MapLayersFragment) : this(8, dialog, fragment)
    constructor(dialog: ConvertDialog, textView: TextView) : this(9, dialog, textView)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dialog = payload as DialogBuilder
                val fragment = host as MapFragment
                val googleMap = MapFragment.googleMap
                val isKML = (dialog.findView(R.id.radioKML) as RadioButton).isChecked
                val isVisible = (dialog.findView(R.id.chcLimit) as CheckBox).isChecked
                val isSave = (dialog.findView(R.id.chcSave) as CheckBox).isChecked
                val isShare = (dialog.findView(R.id.chcShare) as CheckBox).isChecked
                // The name is trimmed, and an empty name is passed on as it is to the exporters.
                val name = (dialog.findView(R.id.etName) as EditText).text.toString().trim()
                // Without READ_EXTERNAL_STORAGE a permission request is made and nothing is
                // exported on this click; the dialog stays open, so the user has to press the
                // button again.
                if (ContextCompat.checkSelfPermission(
                        fragment.requireActivity(),
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != android.content.pm.PackageManager.PERMISSION_GRANTED
                ) {
                    if (ContextCompat.checkSelfPermission(
                            fragment.requireActivity(),
                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                        ) != android.content.pm.PackageManager.PERMISSION_GRANTED
                    ) {
                        ActivityCompat.requestPermissions(
                            fragment.requireActivity(),
                            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                            654
                        )
                    }
                } else {
                    try {
                        val markerList = ArrayList<MarkerData>()
                        val polylineDataList = ArrayList<PolylineData>()
                        val polygonDataList = ArrayList<PolygonData>()
                        // googleMap is read inside the try, so a null map throws here and ends in
                        // the toast below.
                        val visibleBounds = googleMap!!.projection.visibleRegion.latLngBounds
                        for (marker in MarkerDrawer.markers) {
                            // With the limit off every marker is taken. Markers whose tag is not
                            // MarkerData (none, or the shape of a shape's info window) are skipped.
                            if (!isVisible || visibleBounds.contains(marker.position)) {
                                (marker.tag as? MarkerData)?.let { markerList.add(it) }
                            }
                        }
                        // With the limit option, only shapes lying wholly inside the visible area are exported
                        for (polyline in PolylineDrawer.allPolylines) {
                            // Example: with the limit on, a polyline with one vertex off screen is
                            // left out. An empty polyline is left out too, because all() on an
                            // empty list is true.
                            if (!isVisible || (polyline.points.isNotEmpty() && polyline.points.all { visibleBounds.contains(it) })) {
                                // Polylines without a tag are skipped, and a non-null tag is cast
                                // without a check.
                                if (polyline.tag != null) polylineDataList.add(polyline.tag as PolylineData)
                            }
                        }
                        for (polygon in PolygonDrawer.polygons) {
                            if (!isVisible || (polygon.points.isNotEmpty() && polygon.points.all { visibleBounds.contains(it) })) {
                                if (polygon.tag != null) polygonDataList.add(polygon.tag as PolygonData)
                            }
                        }

                        // Only the KML path uses the shape lists and the save and share options;
                        // the CSV exporter gets just the markers and the name.
                        if (isKML) {
                            val exporter = KmlExporter(fragment.requireContext())
                            val kmlFile: File? = exporter.writeKml(name, markerList, polylineDataList, polygonDataList)
                            // When writeKml returns null nothing is shared or saved, yet the
                            // dialog is still dismissed below because nothing was thrown.
                            if (kmlFile != null) {
                                if (isShare) {
                                    val context = fragment.requireActivity()
                                    // The file is sent as a FileProvider content URI with read and
                                    // write grants for the app that receives it.
                                    val intent = Intent(Intent.ACTION_SEND)
                                    intent.type = "application/vnd.google-earth.kml+xml"
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                                    intent.putExtra(
                                        Intent.EXTRA_STREAM,
                                        FileProvider.getUriForFile(context, "com.example.hawkmappro.fileprovider", kmlFile)
                                    )
                                    context.startActivity(intent)
                                }
                                // Saving runs after the share intent has started and hands the
                                // same file's URI to FileCopyUtils with "/kml/" and "kml".
                                if (isSave) {
                                    FileCopyUtils.copyUriToDir(
                                        fragment.requireContext(),
                                        Uri.fromFile(kmlFile),
                                        "/kml/",
                                        "kml"
                                    )
                                }
                            }
                        } else CsvExporter(fragment.requireContext(), markerList, name)
                    } catch (ex: Exception) {
                        // The failure is shown and the dialog stays open.
                        App.getToast()(ex.localizedMessage ?: ex.toString())
                        return
                    }
                    // Reached only when the export finished without throwing.
                    dialog.dialog.dismiss()
                }
                return
            }
            1 -> {
                val dialog = payload as DialogBuilder
                val listener = host as ConsentCallback
                // The flag is written before the callback runs, so code reacting to onResult(true)
                // already sees it stored.
                SettingsFragment.prefs?.edit()?.putBoolean("isneedconfirmed", true)?.apply()
                dialog.dialog.dismiss()
                listener.onResult(true)
                return
            }
            2 -> {
                val item = payload as CircleData
                val holder = host as CircleRowHolder
                // Corners of the square around the circle, at radius * sqrt(2) from the centre
                val bounds = LatLngBounds.Builder()
                    .include(SphericalUtil.computeOffset(toLatLng(item.position), item.radius * sqrt(2.0).toFloat(), 45.0))
                    .include(SphericalUtil.computeOffset(toLatLng(item.position), item.radius * sqrt(2.0).toFloat(), 225.0))
                    .build()
                // Example for the corners above: a radius of 100 gives an offset of about 141.4
                // metres at 45 and 225 degrees. That lands 100 m north and 100 m east of the
                // centre, and 100 m south and 100 m west of it.
                val googleMap = MapFragment.googleMap
                if (googleMap != null) {
                    val oldBearing = googleMap.cameraPosition.bearing
                    // The bounds get 100 pixels of padding, and a RemoteException is rethrown as
                    // the unchecked RuntimeRemoteException.
                    val update = try {
                        CameraUpdateFactory.newLatLngBounds(bounds, 100)
                    } catch (ex: RemoteException) {
                        throw RuntimeRemoteException(ex)
                    }
                    // The camera animates over 500 ms, and the bearing from before the move is
                    // handed to BoundsCameraCallback together with the bounds.
                    googleMap.animateCamera(update, 500, BoundsCameraCallback(bounds, oldBearing))
                }
                // The list is dismissed even when the map is null and the camera did not move.
                holder.fragment.dismiss()
                return
            }
            3 -> {
                val mapLayer = payload as String
                val holder = host as LayerRowHolder
                // The trimmed name is stored as currentLayer, and the layer list is rebuilt from
                // getLayers. The shapes are then redrawn in a coroutine launched on the fragment,
                // so onClick returns before the redraw finishes.
                SettingsFragment.prefs?.edit()?.putString("currentLayer", mapLayer.trim())?.apply()
                holder.fragment.showLayers(SettingsFragment.getLayers())
                holder.fragment.launch { redrawAllShapes(holder) }
                return
            }
            4 -> {
                val item = payload as MarkerData
                val holder = host as MarkerItemHolder
                // Zoom and bearing are kept and tilt is set to 0; moveCamera jumps at once, while
                // the circle case animates.
                val oldZoom = MapFragment.googleMap!!.cameraPosition.zoom
                val oldBearing = MapFragment.googleMap!!.cameraPosition.bearing
                MapFragment.googleMap!!.moveCamera(
                    CameraUpdateFactory.newCameraPosition(CameraPosition(toLatLng(item.position), oldZoom, 0f, oldBearing))
                )
                holder.listFragment.dismiss()
                return
            }
            5 -> {
                val item = payload as PolygonData
                val holder = host as PolygonRowHolder
                CameraUtils.getPolygonCenter(item.parsePoints())
                holder.listFragment.dismiss()
                return
            }
            6 -> {
                val item = payload as PolylineData
                val holder = host as PolylineRowHolder
                CameraUtils.getBoundsCenter(item.parsePoints())
                holder.fragment.dismiss()
                return
            }
            7 -> {
                val mapLayer = payload as MapLayer
                val holder = host as MapItemViewHolder
                // Only the layer id is stored under maptype, and this branch does not apply it to
                // the map.
                SettingsFragment.prefs?.edit()?.putInt("maptype", mapLayer.id)?.apply()
                holder.fragment.dismiss()
                return
            }
            8 -> {
                val dialog = payload as DialogBuilder
                val fragment = host as MapLayersFragment
                // Both fields must hold non-blank text. Otherwise the click does nothing and the
                // dialog stays open.
                if (dialog.primaryInput.text != null && !dialog.primaryInput.text!!.isBlank() &&
                    dialog.secondaryInput.text != null && !dialog.secondaryInput.text!!.isBlank()
                ) {
                    val tileUrls = SettingsFragment.getTileUrls()
                    // Stored as "<url>::<name>"
                    tileUrls.add(
                        dialog.secondaryInput.text.toString().trim().replace("$", "") +
                            "::" + dialog.primaryInput.text.toString().trim()
                    )
                    // The whole list is written back, and the list fragment reloads it before the
                    // dialog closes.
                    SettingsFragment.setTileUrls(tileUrls)
                    fragment.loadMapList()
                    dialog.dialog.dismiss()
                }
                return
            }
        }
        // Every branch of the when returns, so this code runs for kind 9 and for any other kind.
        // The payload is the ConvertDialog, and the host is the TextView whose text is copied.
        val dialog = payload as ConvertDialog
        val textView = host as TextView
        val text = textView.text.toString()
        // The copied text is trimmed and given an empty label, and a toast built from the dialog's
        // activity confirms the copy.
        val clipboard = dialog.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard!!.setPrimaryClip(ClipData.newPlainText("", text.trim()))
        App.getToast()(dialog.activity.getString(R.string.copied))
    }
}
