/*
 * Handles clicks for several unrelated dialogs and list rows through one listener class, with the
 * integer action picking the behaviour. Each secondary constructor fixes the action and stores its
 * arguments in the three untyped fields. onClick casts those fields back to the types that
 * constructor accepted. The behaviours are: moving the map camera by a distance and bearing,
 * exporting a tapped map object as KML, handling a feedback rating, showing a file row's popup
 * menu, renaming .kml or .mbtiles files, starting an address search, and swapping two spinner
 * selections.
 */
package app.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import app.convert.ActivityHolder
import app.convert.ConvertDialog
import app.dialog.DialogBuilder
import app.export.FileCopyUtils
import app.export.KmlExporter
import app.feedback.FeedbackHandler
import app.filemanager.FileActionMenuListener
import app.filemanager.MapItemViewHolder
import app.filemanager.KmlFileViewHolder
import app.filemanager.MbtilesFileViewHolder
import app.vellevo.GeoFormatter
import app.vellevo.SettingsFragment
import app.io.PathUtils
import app.mapdata.MapLayer
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import app.search.AddressSearchTask
import app.units.AngleConverter
import app.units.AngleUnit
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.SphericalUtil
import com.drabelor.App
import com.drabelor.hawkmappro.R

import java.io.File

import kotlin.concurrent.thread


class ActionClickListener : View.OnClickListener {
    /**
     * Untyped slot whose content depends on action: a DialogBuilder for most actions, a MapLayer
     * for action 3, and a spinner for action 7; onClick must cast it exactly as the matching
     * constructor stored it or a ClassCastException follows.
     */
    val dialog: Any
    val primary: Any
    val secondary: Any

    /**
     * Set only by the constructors and read once per click in onClick's when; values 0 to 6 have
     * their own branches and anything else, in practice 7, falls to the spinner swap.
     */
    val action: Int


    override fun onClick(p0: View) {
        when (action) {
            0 -> {
                val dialog = dialog as DialogBuilder
                val tDist = primary as EditText
                val tAngle = secondary as EditText
                // When no map exists the camera code is skipped but the dialog below is still
                // dismissed.
                if (MapFragment.googleMap != null) {
                    MapFragment.googleMap?.apply {
                        val distS = tDist.text.toString()
                        val angS = tAngle.text.toString()
                        val distD = distS.toDoubleOrNull()
                        val angD = angS.toDoubleOrNull()
                        // An unparsable distance or angle returns before the dismiss at the end of
                        // this branch, so the dialog stays open and nothing moves.
                        if (distD == null || angD == null) {
                            return
                        }
                        val camera = cameraPosition.target
                        val d = GeoFormatter.toMetres(distD)
                        // convert the angle from the selected compass unit
                        val ang = when (SettingsFragment.getCompassUnit()) {
                            // The compass unit setting value selects the AngleConverter input
                            // unit; any other setting value passes the typed angle straight
                            // through, and SphericalUtil reads it as degrees clockwise from north.
                            6400 -> AngleConverter().apply { setAngle(this, angD, AngleUnit.MIL) }.result()
                            400 -> AngleConverter().apply { setAngle(this, angD, AngleUnit.G) }.result()
                            6000 -> AngleConverter().apply { setAngle(this, angD, AngleUnit.SE) }.result() / 1000
                            else -> angD
                        }
                        // Offsets from the current camera centre, not the user's location; for
                        // example, with the pass-through unit, an angle of 90 moves the target
                        // east by d metres.
                        val target = SphericalUtil.computeOffset(camera, d, ang)
                        // Zoom and bearing are kept from the current camera while tilt is reset to
                        // 0.
                        val cameraPos = CameraPosition(
                            target,
                            MapFragment.googleMap!!.cameraPosition.zoom,
                            0f,
                            MapFragment.googleMap!!.cameraPosition.bearing
                        )
                        val update = CameraUpdateFactory.newCameraPosition(cameraPos)
                        MapFragment.googleMap!!.animateCamera(update)
                    }
                }
                dialog.dialog.dismiss()
            }

            1 -> {
                val fragment = primary as MapFragment
                val dialog = this.dialog as DialogBuilder
                val marker = secondary as Marker
                // Without read storage permission this returns before the try, so the finally
                // below does not run for this path.
                if (ContextCompat.checkSelfPermission(
                        fragment.requireActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                var file: File? = null
                val send: Boolean
                val save: Boolean
                try {
                    save = (dialog.findViewById(R.id.chcSave) as CheckBox).isChecked
                    send = (dialog.findViewById(R.id.chcShare) as CheckBox).isChecked
                    val name = (dialog.findViewById(R.id.etName) as EditText).text.toString().trim()
                    // A MarkerData tag is exported as-is, while Polyline and Polygon tags are
                    // unwrapped to their own tag data; any other tag leaves file null, so nothing
                    // is shared or saved, though the dialog is still dismissed.
                    when (marker.tag) {
                        is MarkerData -> {
                            file = KmlExporter(fragment.requireContext()).writeKml(
                                name,
                                listOf(marker.tag as MarkerData)
                            )
                        }

                        is Polyline -> {
                            file = KmlExporter(fragment.requireContext()).writeKml(
                                name,
                                polylines = listOf((marker.tag as Polyline).tag as PolylineData)
                            )
                        }

                        is Polygon -> {
                            file = KmlExporter(fragment.requireContext()).writeKml(
                                name,
                                polygons = listOf((marker.tag as Polygon).tag as PolygonData)
                            )
                        }

                    }
                    // Share and save are independent; both, either or neither can run for the same
                    // exported file.
                    if (file != null) {
                        if (send) {
                            val context: Context = fragment.requireActivity()
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "application/vnd.google-earth.kml+xml"
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // The grant flags let the receiving app open the FileProvider content
                            // URI built below, which it could not read as a plain file path.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                            intent.putExtra(
                                Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(context, "com.example.hawkmappro.fileprovider", file)
                            )
                            context.startActivity(intent)
                        }
                        if (save) {
                            // Saving copies from a file URI of the exported KML into the app's kml
                            // directory.
                            FileCopyUtils.copyUriToDir(
                                fragment.requireContext(),
                                Uri.fromFile(file),
                                "/kml/",
                                "kml"
                            )
                        }
                    }
                } finally {
                    // Runs even when a view lookup or cast above throws, so the dialog closes on
                    // failure too.
                    dialog.dialog.dismiss()
                }
            }

            2 -> {
                val ratingBar = primary as RatingBar
                val feedbackHandler = secondary as FeedbackHandler
                val dialog = dialog as DialogBuilder
                // The comparison is strict, so a rating of exactly 3.0 gets the toast rather than
                // the store page.
                if (ratingBar.rating > 3.0) {
                    val i = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "http://market.android.com/details?id=" + (feedbackHandler.activity as Activity).packageName
                        )
                    )
                    (feedbackHandler.activity as Activity).startActivity(i)
                } else {
                    Toast.makeText(
                        feedbackHandler.activity as Activity, "Thanks for feedback",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                dialog.dialog.dismiss()
            }

            3 -> {
                val item = dialog as MapLayer
                val path = primary as String
                val holder = secondary as MapItemViewHolder

                // Anchored to the clicked view itself, so the menu appears next to the tapped row
                // element.
                val popup = PopupMenu(p0.context, p0)
                // setForceShowIcon exists only from API 29, so on older devices the menu items
                // show without icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) popup.setForceShowIcon(true)
                val menu = popup.menu

                // Clear data is always offered; its listener gets the row's path and holder.
                menu.add(R.string.clear_data).setIcon(R.drawable.ic_clear)
                    .setOnMenuItemClickListener(
                        FileActionMenuListener(path, holder)
                    )
                // Delete is added only for layers whose provider equals this exact string; the
                // other listener constructor takes the holder and layer instead of the path.
                if (item.provider == "...") {
                    menu.add(R.string.delete).setIcon(R.drawable.ic_delete)
                        .setOnMenuItemClickListener(
                            FileActionMenuListener(holder, item)
                        )
                }
                popup.show()
            }

            4 -> {
                val dialog = dialog as DialogBuilder
                val file = primary as File
                val kmlFileViewHolder = secondary as KmlFileViewHolder
                // The rename runs only for a non-empty name that differs from the current one; for
                // trip.kml, typing trip does nothing, while typing route moves it to route.kml in
                // the same folder.
                if (dialog.primaryInput.text.toString() != "" && (dialog.primaryInput.text.toString() + ".kml") != file.name) {
                    PathUtils.move(
                        PathUtils.path(file.path),
                        PathUtils.path(
                            file.path.replace(
                                file.name,
                                dialog.primaryInput.text.toString() + ".kml"
                            )
                        )
                    )
                }
                dialog.dialog.dismiss()
                // The list reloads after every confirm, whether or not a move happened.
                kmlFileViewHolder.fragment.loadKmlList()
            }

            5 -> {
                val dialog = dialog as DialogBuilder
                val file = primary as File
                val mbtilesFileViewHolder = secondary as MbtilesFileViewHolder
                // Same rule as the KML rename but with the .mbtiles extension, so typing tiles for
                // tiles.mbtiles skips the move.
                if (dialog.primaryInput.text.toString() != "" && (dialog.primaryInput.text.toString() + ".mbtiles") != file.name) {
                    PathUtils.move(
                        PathUtils.path(file.path),
                        PathUtils.path(
                            file.path.replace(
                                file.name,
                                dialog.primaryInput.text.toString() + ".mbtiles"
                            )
                        )
                    )
                }
                dialog.dialog.dismiss()
                mbtilesFileViewHolder.fragment.loadMbtilesList()
            }

            6 -> {
                val convertDialog = secondary as ConvertDialog
                val editText = primary as EditText
                val dialog = dialog as DialogBuilder
                // The activity comes from the ConvertDialog, not from the constructor argument
                // named activity, which is the DialogBuilder kept in the dialog field.
                val activity = convertDialog.activity
                val text = editText.text.toString().trim()
                // With no map there is no search location, so no search starts, but the dialog is
                // still dismissed.
                MapFragment.googleMap?.apply {
                    // The search is centred on the camera target captured on the main thread
                    // before the worker starts.
                    val location = cameraPosition.target

                    // search the address on a background thread
                    thread(
                        block = AddressSearchTask(
                            text,
                            location,
                            activity,
                            ActivityHolder(activity)
                        )
                    )
                }

                dialog.dialog.dismiss()
            }
            else -> {
                // The dialog field holds the constructor's spinner2 argument and secondary holds
                // its spinner argument, so the local names here are reversed from the
                // constructor's.
                val spinner = dialog as AppCompatSpinner
                val spinner2 = secondary as AppCompatSpinner
                // Both positions are read before either setSelection call, so the swap does not
                // read an already-changed value; with positions 2 and 5 the spinners end at 5 and
                // 2.
                val from = spinner.selectedItemPosition
                val toPosition = spinner2.selectedItemPosition
                spinner.setSelection(toPosition)
                spinner2.setSelection(from)

            }
        }
    }


    /**
     * This overload and the next differ only in the holder type of the third argument, which
     * decides whether a click renames to .kml (action 4) or .mbtiles (action 5).
     */
    constructor (dialog: DialogBuilder, file: File, kmlFileViewHolder: KmlFileViewHolder) {
        this.action = 4
        this.dialog = dialog
        this.primary = file
        this.secondary = kmlFileViewHolder
    }

    /**
     * MbtilesFileViewHolder selects the .mbtiles rename.
     */
    constructor (dialog: DialogBuilder, file: File, mbtilesFileViewHolder: MbtilesFileViewHolder) {
        this.action = 5
        this.dialog = dialog
        this.primary = file
        this.secondary = mbtilesFileViewHolder
    }

    /**
     * The parameter names do not match their stored types: the ConvertDialog goes to secondary and
     * the DialogBuilder named activity goes to the dialog field, matching the casts in branch 6.
     */
    constructor(dialog: ConvertDialog, editText: EditText, activity: DialogBuilder) {
        this.action = 6
        this.secondary = dialog
        this.primary = editText
        this.dialog = activity
    }

    /**
     * Builds the distance-and-bearing camera jump; the two EditTexts are read only when the button
     * is clicked, not at construction.
     */
    constructor(dialog: DialogBuilder, tDist: EditText, tAngle: EditText) {
        this.action = 0
        this.dialog = dialog
        this.primary = tDist
        this.secondary = tAngle
    }

    /**
     * The marker's tag decides what gets exported, so it must be a MarkerData, Polyline or Polygon
     * for a file to be written.
     */
    constructor(fragment: MapFragment, dialog: DialogBuilder, marker: Marker) {
        this.action = 1
        this.primary = fragment
        this.dialog = dialog
        this.secondary = marker
    }

    constructor(ratingBar: RatingBar, feedbackHandler: FeedbackHandler, dialog: DialogBuilder) {
        this.action = 2
        this.primary = ratingBar
        this.secondary = feedbackHandler
        this.dialog = dialog
    }

    /**
     * The layer is kept in the dialog field although it is not a dialog; branch 3 casts it back to
     * MapLayer.
     */
    constructor(item: MapLayer, path: String, view: MapItemViewHolder) {
        this.action = 3
        this.dialog = item
        this.primary = path
        this.secondary = view
    }

    // swaps the selections of the two spinners
    constructor(
        spinner2: AppCompatSpinner, fromUnit: TextView, spinner: AppCompatSpinner
    ) {
        this.action = 7
        this.dialog = spinner2
        this.primary = fromUnit
        this.secondary = spinner
    }

}
