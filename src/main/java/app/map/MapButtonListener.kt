/*
 * Routes clicks from the map screen's buttons to actions chosen by the integer code given at
 * construction, so one class serves many buttons, each with its own code. Branches reach views
 * through the MapFragment and shared static state through the drawer companions (MarkerDrawer,
 * PolylineDrawer, PolygonDrawer, CircleDrawer). Each one shows a dialog or sheet, starts a drawing
 * mode, or changes that shared state in place. The my-location and marker-mode buttons keep their
 * state in the view tag, so each click moves them to their next state. Codes 12 to 15 start an
 * edit on the shared llEdit panel, and code 17 ends it by restoring or removing whatever the
 * drawers hold.
 */
package app.map

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.anim.ViewSlideAnimation
import app.bubble.TextBubble
import app.convert.ConvertDialog
import app.dialog.DialogBuilder
import app.elevation.ElevationPicker
import app.filemanager.MapLayersFragment
import app.vellevo.SettingsFragment
import app.itemlist.ListFragment
import app.location.AppState
import app.location.CameraUtils
import app.location.bindPulse
import app.location.dp
import app.location.getMarkerData
import app.location.hideKeyboard
import app.location.toLatLng
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import app.marker.CircleDrawer
import app.marker.IconLoader
import app.marker.MarkerDrawer
import app.marker.PolygonDrawer
import app.marker.PolylineDrawer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.kelmer.android.fabmenu.linear.AdvancedFabMenu
import com.skyfishjy.library.RippleBackground
import com.drabelor.App
import com.drabelor.hawkmappro.R
import com.drabelor.hawkmappro.service.ForegroundLocation
import kotlin.concurrent.thread

/**
 * The action code is fixed for the listener's life. Any code other than 0 to 17 falls through to
 * the image-picker branch, so an unlisted code opens the image chooser.
 */
class MapButtonListener(
    private val fragment: MapFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * Many branches look up views through fragment.view with a non-null assertion, so they need
     * the fragment's view to exist when the click arrives; without it the assertion throws.
     */
    override fun onClick(v: View) {

        // The branch depends on the action code, not on which view was clicked; v is used only
        // where the clicked button's own tag or image must change (codes 8 and 10).
        when (action) {
            0 -> { // copy coordinate (tvMgrs)
                fragment.copyToClipboard("coordinate", fragment.view?.findViewById<TextView>(R.id.tvMgrs)!!.text.toString())
            }

            1 -> { // copy second coordinate (tvMgrs2)
                fragment.copyToClipboard("coordinate2", fragment.view?.findViewById<TextView>(R.id.tvMgrs2)!!.text.toString())
            }

            2 -> { // copy distance (tvDistance)
                fragment.copyToClipboard("distance", fragment.view?.findViewById<TextView>(R.id.tvDistance)!!.text.toString())
            }

            3 -> { // map layers
                val googleMap = MapFragment.googleMap
                // No layers sheet is shown while MapFragment.googleMap is still null, because
                // MapLayersFragment is built around that GoogleMap instance.
                if (googleMap != null) MapLayersFragment(googleMap).show(fragment.childFragmentManager, "MapLayersFragment")
            }

            4 -> { // list
                ListFragment().show(fragment.childFragmentManager, "ListFragment")
            }

            5 -> { // settings
                val settingsContent = SettingsFragment()
                // The settings content is not shown by itself; it is wrapped in a SheetFragment,
                // and that wrapper is what goes to the child fragment manager.
                val bottomSheetFragment = SheetFragment(settingsContent)
                bottomSheetFragment.show(fragment.childFragmentManager, "BottomSheetOptions")
            }

            6 -> { //EXPORT FILES
                val context = fragment.requireContext()
                val exportBuilder = DialogBuilder(context)
                exportBuilder.setTitle(fragment.getString(R.string.export_as))
                exportBuilder.setContentLayoutRes(R.layout.dialog_export)

                // The positive button gets a ClickActionListener that holds both the builder and
                // the fragment, and the dialog is shown only after that listener is attached.
                exportBuilder.positiveButton.setOnClickListener(ClickActionListener(exportBuilder, fragment))
                exportBuilder.dialog.show()
            }

            7 -> { //TARGET
                val context = fragment.requireContext()
                val targetGoBuilder = DialogBuilder(context)
                targetGoBuilder.setTitle(fragment.getString(R.string.go_to_target))
                targetGoBuilder.setExplain(fragment.getString(R.string.target_sum))
                targetGoBuilder.setContentLayoutRes(R.layout.dialog_target)
                targetGoBuilder.compact()
                // Each input's hint gets the current unit appended in parentheses, so a hint such
                // as Distance with unit m becomes Distance (m), and the user sees which unit to
                // type in.
                val tvTargetDist = targetGoBuilder.findView(R.id.etTargetDist) as EditText
                tvTargetDist.hint = "${tvTargetDist.hint} (${SettingsFragment.getDistanceUnit()})"
                val tvTargetAngle = targetGoBuilder.findView(R.id.etTargetAngle) as EditText
                tvTargetAngle.hint = "${tvTargetAngle.hint} (${SettingsFragment.getCompassUnit()})"
                // The action sits on the layout's own go button, not on the dialog's positive
                // button. ActionClickListener receives the builder and both EditTexts. If the
                // layout had no btnTargetGo, the safe call would leave the dialog with no action.
                targetGoBuilder.findView(R.id.btnTargetGo)?.setOnClickListener(
                    ActionClickListener(
                        targetGoBuilder,
                        tvTargetDist,
                        tvTargetAngle
                    )
                )
                targetGoBuilder.dialog.show()
            }

            8 -> { //MYLOCATION
                val activity = fragment.requireActivity()
                // A missing fine-location permission is requested under request code 321, and its
                // answer goes to the activity's permission-result callback. The click is still
                // handled below either way.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        321
                    )
                }
                // The tag holds the button's state and cycles off, then on, then rotate, then off
                // again. A tag that matches none of the three leaves everything unchanged.
                val tag = v.tag.toString()
                when {
                    tag == fragment.offState -> {
                        // Leaving the off state needs a known last location. Without one the click
                        // does nothing and the button stays off, so the user has to click again
                        // once a location is known.
                        if(MapFragment.lastLocation != null) {
                            CameraUtils.moveToCurrent(17.0f)
                            v.tag = fragment.onState
                            (v as ImageButton).setImageResource(R.drawable.ic_my_location_blue_24dp)
                            fragment.view?.findViewById<RippleBackground>(R.id.rippleMyLocation)!!.startRippleAnimation()
                        }
                    }
                    tag == fragment.onState -> {
                        // switch to compass mode: crosshair follows the camera bearing
                        v.tag = fragment.rotateState
                        (v as ImageButton).setImageResource(R.drawable.ic_my_location_compass_24dp)
                        // In compass mode the crosshair is lined up once with the camera bearing
                        // and then removed from the compass rotation list, so later compass
                        // updates stop turning it. Any running animation is cleared first so it
                        // cannot overwrite the rotation just set.
                        val compass = fragment.compass
                        val rlCrosshair = fragment.view?.findViewById<View>(R.id.rlCrosshair)!!
                        rlCrosshair.clearAnimation()
                        rlCrosshair.rotation = MapFragment.googleMap!!.cameraPosition.bearing
                        compass.rotationList.remove(rlCrosshair)
                    }
                    tag == fragment.rotateState -> {
                        // switch tracking off: crosshair rotates with the compass again
                        v.tag = fragment.offState
                        (v as ImageButton).setImageResource(R.drawable.ic_my_location_black_24dp)
                        // The ripple started when tracking turned on is stopped here, not in the
                        // on-to-rotate step, so it keeps pulsing through compass mode.
                        // setRotationViews hands the crosshair back to the compass, undoing the
                        // removal made in the on branch.
                        fragment.view?.findViewById<RippleBackground>(R.id.rippleMyLocation)!!.stopRippleAnimation()
                        val compass = fragment.compass
                        compass.setRotationViews(fragment.view?.findViewById<View>(R.id.rlCrosshair))
                    }
                }
            }

            9 -> {
                val activity = fragment.requireActivity()
                // The constructed ConvertDialog is not stored, and nothing else in this listener
                // refers to it.
                ConvertDialog(activity)
            }

            10 -> { // toggle label/icon mode for the markers in the visible region
                // Only markers that are inside the visible bounds at click time and have a
                // non-empty title change their icon. Markers off screen keep their current look,
                // even though the button switches mode for all of them.
                val map = MapFragment.googleMap!!
                val bounds = map.projection.visibleRegion.latLngBounds
                // A tag of icon means icons are currently showing, so this branch switches to
                // info: each marker's icon is replaced by a bubble bitmap of its title, tinted
                // with its MarkerData colour when it has one. Any other tag, including null, takes
                // the else branch.
                if (v.tag.equals("icon")) {
                    v.tag = "info"
                    (v as ImageButton).setImageResource(R.drawable.ic_mode_info)
                    App.getToast()(fragment.getString(R.string.marker_mode_info))
                    for (marker in MarkerDrawer.markers) {
                        if (bounds.contains(marker.position) && !marker.title.isNullOrEmpty()) {
                            val iconGen = TextBubble(fragment.requireContext())
                            val markerData = getMarkerData(marker)
                            if(markerData != null) iconGen.setBubbleColor(markerData.color)
                            iconGen.textView?.setTextAppearance(fragment.requireContext(), R.style.iconGenText)
                            iconGen.contentView.setPadding(1, 0, 1, 0)
                            // An anchor of (0.5, 1) puts the bubble's bottom centre on the marker
                            // position, so the bubble sits above the point instead of covering it.
                            marker.setAnchor(0.5f, 1f)
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(iconGen.renderToBitmap(marker.title)))
                        }
                    }
                } else {
                    v.tag = "icon"
                    (v as ImageButton).setImageResource(R.drawable.ic_mode_icon)
                    App.getToast()(fragment.getString(R.string.marker_mode_icon))
                    for (marker in MarkerDrawer.markers) {
                        if (bounds.contains(marker.position) && !marker.title.isNullOrEmpty()) {
                            val markerData = getMarkerData(marker)
                            // The icon is set inside IconLoader's callback rather than here, so
                            // markers may switch back one at a time. Any exception from setIcon in
                            // that callback is caught and dropped. Markers without MarkerData keep
                            // their bubble.
                            if (markerData!=null) IconLoader.load(fragment.requireActivity(), markerData) {
                                try {
                                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(it))
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                    }
                }
            }

            11 -> { // ELEVATION QUERY
                // The FAB menu is closed first. The elevation is then asked for the camera's
                // centre target, not the user's location, and ElevationPicker is passed as the
                // block of a new thread so its work stays off the UI thread.
                fragment.view?.findViewById<AdvancedFabMenu>(R.id.fabMain)!!.close(true)
                val target = MapFragment.googleMap!!.cameraPosition.target
                thread(block = ElevationPicker(target, ElevationListener(fragment)))
            }

            12 -> { // CIRCLE
                // Each drawing branch first sets the fragment's mode string, then replaces the
                // drawer's static draft with an empty one, and only then constructs the drawer on
                // the llEdit panel, so the data is already empty when the drawer starts.
                fragment.setMode("circle")
                CircleDrawer.draft = CircleData()
                val activity = fragment.requireActivity()
                CircleDrawer(activity, fragment.view?.findViewById(R.id.llEdit)!!)
            }

            13 -> { // POLYGON
                fragment.setMode("polygon")
                // A fresh draft, as for circles: one left by a cancelled edit would save over that shape.
                PolygonDrawer.polygonData = PolygonData()
                val activity = fragment.requireActivity()
                PolygonDrawer(activity,  fragment.view?.findViewById(R.id.llEdit)!!)
            }

            14 -> { // POLYLINE
                fragment.setMode("polyline")
                PolylineDrawer.currentEntry = PolylineData()
                val activity = fragment.requireActivity()
                PolylineDrawer(activity,  fragment.view?.findViewById(R.id.llEdit)!!)
            }

            15 -> { // SIMPLE MARKER
                // Unlike the circle, polygon and polyline branches, this one resets no draft; it
                // only sets the mode and constructs MarkerDrawer.
                fragment.setMode("marker")
                val activity = fragment.requireActivity()
                MarkerDrawer(activity,  fragment.view?.findViewById(R.id.llEdit)!!)
            }

            16 -> {  // BACKGROUND SERVICE
                // ForegroundLocation.running is the only state this branch consults, so the button
                // toggles the service without keeping a tag of its own.
                if (ForegroundLocation.running) {
                    fragment.requireContext().stopService(Intent(fragment.context, ForegroundLocation::class.java))
                } else {
                    val context = fragment.requireContext()
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // From Android 8.0 (API 26) a service meant to run in the foreground is
                        // started with startForegroundService; older versions use startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            fragment.requireActivity().startForegroundService(
                                Intent(
                                    fragment.requireContext(),
                                    ForegroundLocation::class.java
                                )
                            )
                        } else {
                            fragment.requireActivity().startService(
                                Intent(
                                    fragment.requireContext(),
                                    ForegroundLocation::class.java
                                )
                            )
                        }
                    } else {
                        // Without fine-location permission the service is not started at all. The
                        // permission is requested under code 321, and the user has to click again
                        // after granting it.
                        val activity = fragment.requireActivity()
                        if (ContextCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                            != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                321
                            )
                        }
                    }
                }
            }

            17 -> { // cancel editing and restore the edited objects
                // Cancelling first undoes the UI: it clears the status text and hides the
                // keyboard, slides the map buttons, calls setupMap, and moves the edit panel away
                // while returning the FAB, bottom bar and menu to rest. It then restores each
                // drawer's current object from the data in its tag.
                AppState.statusText = ""
                fragment.view?.let { hideKeyboard(it, fragment.requireContext()) }

                val mapButtonsSlide = ViewSlideAnimation(fragment.view?.findViewById<View>(R.id.llMapButtons))
                mapButtonsSlide.setDistance(dp(75))
                mapButtonsSlide.duration = 100L
                mapButtonsSlide.start()
                fragment.setupMap()

                // A translationY of 4000 pushes llEdit far below the screen instead of changing
                // its visibility, and a translationY of 0 puts the other three views back in their
                // layout positions.
                fragment.view?.findViewById<LinearLayout>(R.id.llEdit)!!.animate().translationY(4000f)
                fragment.view?.findViewById<RippleBackground>(R.id.rippleFab)!!.animate().translationY(0f)
                fragment.view?.findViewById<LinearLayout>(R.id.llBottom)!!.animate().translationY(0f)
                fragment.view?.findViewById<AdvancedFabMenu>(R.id.fabMain)!!.animate().translationY(0f)

                // The editor-only controls are hidden and the title, snippet and radius fields
                // lose focus and are emptied, so the next edit does not start with leftover text.
                fragment.view?.findViewById<TextView>(R.id.tvMeasure)!!.visibility = View.GONE
                fragment.view?.findViewById<ImageButton>(R.id.btnImagePick)!!.visibility = View.GONE
                fragment.view?.findViewById<ImageButton>(R.id.btnIcon)!!.visibility = View.GONE
                fragment.view?.findViewById<RelativeLayout>(R.id.rlDiameter)!!.visibility = View.GONE
                fragment.view?.findViewById<AppCompatEditText>(R.id.etEditTitle)!!.clearFocus()
                fragment.view?.findViewById<AppCompatEditText>(R.id.etEditTitle)!!.setText("")
                fragment.view?.findViewById<AppCompatEditText>(R.id.etEditSnippet)!!.clearFocus()
                fragment.view?.findViewById<AppCompatEditText>(R.id.etEditSnippet)!!.setText("")
                fragment.view?.findViewById<AppCompatEditText>(R.id.etEditRadius)!!.clearFocus()
                fragment.view?.findViewById<AppCompatEditText>(R.id.etEditRadius)!!.setText("")

                val activity = fragment.requireActivity()

                // reset sigle objects:
                MarkerDrawer.currentMarker.bindPulse()?.end()
                MarkerDrawer.currentMarker.bindPulse()?.cancel()
                if (MarkerDrawer.currentMarker != null) {
                    // A marker whose tag is MarkerData gets its title, snippet, position and icon
                    // back from that saved data. A marker without such a tag has nothing to return
                    // to, so it is removed from the map.
                    if (MarkerDrawer.currentMarker!!.tag!=null && MarkerDrawer.currentMarker!!.tag is MarkerData){
                        val markerData = MarkerDrawer.currentMarker!!.tag as MarkerData
                        MarkerDrawer.currentMarker!!.title = markerData.title
                        MarkerDrawer.currentMarker!!.snippet = markerData.snippet
                        MarkerDrawer.currentMarker!!.position = markerData.position.toLatLng()
                        MarkerDrawer.pickIcon(activity, markerData.markerIcon, markerData.color)
                    } else MarkerDrawer.currentMarker!!.remove()
                }
                // currentMarker is cleared in every case, so the next edit starts with no current
                // marker.
                MarkerDrawer.currentMarker = null
                if (PolylineDrawer.currentPolyline != null) {
                    // The polyline gets back the points parsed from its PolylineData and its
                    // colour, or is removed if it has no such tag. Its vertex and midpoint handle
                    // markers are then removed from the map and their lists cleared, so no handles
                    // stay drawn or referenced.
                    if (PolylineDrawer.currentPolyline!!.tag != null && PolylineDrawer.currentPolyline!!.tag is PolylineData) {
                        val polyLineData = PolylineDrawer.currentPolyline!!.tag as PolylineData
                        PolylineDrawer.currentPolyline!!.points = polyLineData.parsePoints()
                        PolylineDrawer.currentPolyline!!.color = polyLineData.color
                    } else {
                        PolylineDrawer.currentPolyline!!.remove()
                    }
                    PolylineDrawer.currentPolyline = null
                    for (marker in PolylineDrawer.vertexMarkers) marker.remove()
                    for (marker in PolylineDrawer.midMarkers) marker.remove()
                    PolylineDrawer.vertexMarkers.clear()
                    PolylineDrawer.midMarkers.clear()
                }
                if (PolygonDrawer.currentPolygon != null) {
                    // The polygon follows the same pattern: its saved points come back and
                    // PolygonData reapplies its style, or it is removed. Its handle markers are
                    // removed from the map and their lists emptied.
                    if (PolygonDrawer.currentPolygon!!.tag != null && PolygonDrawer.currentPolygon!!.tag is PolygonData) {
                        val polyGonData = PolygonDrawer.currentPolygon!!.tag as PolygonData
                        PolygonDrawer.currentPolygon!!.points = polyGonData.parsePoints()
                        polyGonData.applyStyle(PolygonDrawer.currentPolygon!!)
                    } else PolygonDrawer.currentPolygon!!.remove()
                    PolygonDrawer.currentPolygon = null
                    for (marker in PolygonDrawer.vertexMarkers) marker.remove()
                    for (marker in PolygonDrawer.midpointMarkers) marker.remove()
                    PolygonDrawer.vertexMarkers.clear()
                    PolygonDrawer.midpointMarkers.clear()
                }
                if (CircleDrawer.circle!=null){
                    // A circle with CircleData in its tag gets back its centre, radius and style;
                    // otherwise it is removed. In both cases the companion marker is removed and
                    // both references are cleared, but only when a circle was being edited.
                    if(CircleDrawer.circle!!.tag!=null && CircleDrawer.circle!!.tag is CircleData){
                        val circleData = CircleDrawer.circle!!.tag  as CircleData
                        CircleDrawer.circle!!.center = circleData.toLatLng()
                        CircleDrawer.circle!!.radius = circleData.radius
                        circleData.applyStyle(CircleDrawer.circle!!)
                    } else {
                        CircleDrawer.circle!!.remove()
                    }
                    CircleDrawer.circle = null
                    CircleDrawer.marker?.remove()
                    CircleDrawer.marker = null
                }
            }

            else -> { // pick an image
                val activity = fragment.requireActivity()
                // If read-storage permission is missing, write-storage permission is requested
                // under code 654. The chooser opens at once without waiting for the answer, and
                // the picked image comes back to the fragment's onActivityResult with request code
                // 1453.
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        654
                    )
                }
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                fragment.startActivityForResult(Intent.createChooser(intent, ""), 1453)
            }
        }
    }
}
