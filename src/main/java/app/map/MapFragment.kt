/*
 * Runs the map screen and passes map events, settings changes and location updates into shared
 * drawer state. The map arrives asynchronously and is kept in the companion, so handlers check it
 * for null first. Clicking a polygon, polyline or circle shows an info window on an invisible
 * marker at its center and shows its measurement; a map click hides these again. setMode stores
 * the edit mode in AppState.statusText, which onActivityResult reads to choose the draft that gets
 * a picked image path. Location callbacks move the camera on the first fix, update declination,
 * and start or save a recorded track.
 */
package app.map

import android.animation.ObjectAnimator
import android.app.Activity.RESULT_OK
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Icon
import android.hardware.GeomagneticField
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.maps.android.SphericalUtil
import com.drabelor.App
import com.drabelor.hawkmappro.R
import com.drabelor.hawkmappro.service.ForegroundLocation
import app.anim.SlideAnimation
import app.compass.MagneticDeclination
import app.location.AppState
import app.location.CameraUtils
import app.location.animatorFor
import app.location.dp
import app.vellevo.SettingsFragment
import app.filemanager.MapStyles
import app.mapdata.CircleData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import app.marker.CircleDrawer
import app.marker.MarkerDrawer
import app.marker.PolygonDrawer
import app.marker.PolylineDrawer
import app.measure.showCircle
import app.measure.showPolygon
import app.measure.showPolyline
import app.export.UriUtils
import app.tiles.MapTileProvider
import app.tracking.TrackingCallbacks
import infowindow.InfoWindowAdapter
import kotlinx.android.synthetic.main.fragment_map.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.math.sqrt

/**
 * The fragment itself is the map's marker, map, polygon, polyline and circle click listener and
 * the foreground-location listener, so all those callbacks below run on this one instance.
 */
class MapFragment : BaseFragment(Application()), GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnPolygonClickListener, GoogleMap.OnPolylineClickListener, GoogleMap.OnCircleClickListener, TrackingCallbacks {

    /**
     * Tag values for the my-location button; initControls sets offState as its starting tag.
     */
    val onState = "on"
    val offState = "off"
    val rotateState = "rotate"


    /**
     * Static, so drawer and camera helpers can reach the map and the last fix without a fragment
     * reference; both stay null until the map is ready and the first location arrives.
     */
    companion object {
        @JvmField
        var googleMap: GoogleMap? = null
        @JvmField
        var lastLocation: Location? = null
        var mapReadyCallback: (() -> Unit)? = null
    }
    var distanceLine: Polyline? = null

    /**
     * Passing null to setOnInfoWindowClickListener clears any earlier listener. The shape click
     * listeners set here are the ones setMode removes while editing; calling this again sets them
     * back.
     */
    fun setupMap() {
        googleMap?.apply {
            setOnInfoWindowClickListener(null)
            setOnMarkerClickListener(this@MapFragment)
            setOnMapClickListener(this@MapFragment)
            setOnPolygonClickListener(this@MapFragment)
            setOnPolylineClickListener(this@MapFragment)
            setOnCircleClickListener(this@MapFragment)
            setInfoWindowAdapter(
                InfoWindowAdapter(requireContext(), mapWrapperLayout, MapEventHandler(this@MapFragment))
            )
        }
    }

    /** The map's own listeners and info windows, set once the map is ready. */
    fun initMap() {
        setupMap()
    }

    /** The controls' first state: following off, markers with their icons. */
    fun initControls() {
        view?.findViewById<View>(R.id.btnMyLocation)?.tag = offState
        view?.findViewById<View>(R.id.btnMarkerMode)?.tag = "icon"
    }

    /**
     * Receives the picked file for the current draft; results with no Intent or a result code
     * other than RESULT_OK are dropped before the path is resolved.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (data == null) return

        if (resultCode != RESULT_OK) {
            return
        }

        val path = UriUtils.getPath(requireActivity(), data.data)

        // Only request code 1453 with a resolved path is used, and the status set by setMode picks
        // the draft: with "polygon" the path goes to PolygonDrawer.polygonData.polyImage, and any
        // status outside the four modes leaves every draft unchanged.
        if (requestCode == 1453 && path != null) {

            when (AppState.statusText) {
                "marker" -> {
                    MarkerDrawer.currentData.markerImage = path
                }
                "polygon" -> {
                    PolygonDrawer.polygonData.polyImage = path
                }
                "polyline" -> {
                    PolylineDrawer.currentEntry.polyImage = path
                }
                "circle" -> {
                    CircleDrawer.draft.circleImage = path
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_map, container, false)
    }



    /**
     * The helper marker is fully transparent and sits below other markers at zIndex -1, so only
     * its info window, anchored at the bottom center, is visible. A new helper marker is added on
     * every click.
     */
    override fun onPolylineClick(polyline: Polyline) {
        val points = polyline.points
        val center = CameraUtils.getPolygonCenter(points)

        val markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.transparent)

        googleMap?.apply {
            addMarker(MarkerOptions().apply {
                position(center)
                infoWindowAnchor(0.5f, 1.0f)
                zIndex(-1.0f)
                alpha(0.0f)
                icon(markerIcon)
            })?.apply {

                // The tag must be a PolylineData or null; any other type makes the cast throw.
                // With a null tag the window opens without title or snippet.
                polyline.tag?.let {
                    val entry: PolylineData = it as PolylineData
                    title = entry.title
                    snippet = entry.snippet
                }
                tag = polyline
                showInfoWindow()
                // Kept in MarkerDrawer.markers so that onMapClick can hide this window along with
                // the others.
                MarkerDrawer.markers.add(this)
            }
        }

        tvMeasure.showPolyline(polyline)
    }

    /**
     * Frames the circle with the camera, then opens the same kind of transparent helper marker as
     * the other shape clicks, placed at the bounds' center.
     */
    override fun onCircleClick(circle: Circle) {
        val builder = LatLngBounds.Builder()
        // Offsetting by r·√2 at bearings 45° and 225° reaches the north-east and south-west
        // corners of the square around the circle: for a 100 m radius each offset is about 141.4
        // m, that is 100 m north plus 100 m east, so the bounds just enclose the circle.
        builder.include(SphericalUtil.computeOffset(circle.center, sqrt(2.0) * circle.radius, 45.0))
        builder.include(SphericalUtil.computeOffset(circle.center, sqrt(2.0) * circle.radius, 225.0))
        val bounds = builder.build()
        googleMap?.apply {
            // Zooms to the circle's bounds with 100 px padding over 500 ms. The bearing read just
            // before is handed to the callback together with the bounds, which restores it.
            googleMap!!.animateCamera(
                CameraUpdateFactory.newLatLngBounds(bounds, 100),
                500,
                CameraUtils.CameraUtilsCompanion.BoundsCameraCallback(bounds, cameraPosition.bearing)
            )
        }

        // The two corners are symmetric around the circle, so this center lies at or very near
        // circle.center.
        val center = bounds.center
        val markerIcon = BitmapDescriptorFactory.defaultMarker()

        googleMap?.apply {
            addMarker(MarkerOptions().apply {
                position(center)
                infoWindowAnchor(0.5f, 1.0f)
                zIndex(-1.0f)
                alpha(0.0f)
                icon(markerIcon)
            })?.apply {

                circle.tag?.let {
                    val entry: CircleData = it as CircleData
                    title = entry.title
                    snippet = entry.snippet
                }
                tag = circle
                showInfoWindow()
                MarkerDrawer.markers.add(this)
            }
        }

        tvMeasure.showCircle(circle)
    }

    /**
     * Same pattern as onPolylineClick, but the window is placed at CameraUtils.getBoundsCenter of
     * the outline rather than at getPolygonCenter.
     */
    override fun onPolygonClick(polygon: Polygon) {
        val points = polygon.points
        val center = CameraUtils.getBoundsCenter(points)

        val markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.transparent)

        googleMap?.apply {
            addMarker(MarkerOptions().apply {
                position(center)
                zIndex(-1.0f)
                infoWindowAnchor(0.5f, 1.0f)
                alpha(0.0f)
                icon(markerIcon)
            })?.apply {

                polygon.tag?.let {
                    val entry: PolygonData = it as PolygonData
                    title = entry.title
                    snippet = entry.snippet
                }
                tag = polygon
                showInfoWindow()
                MarkerDrawer.markers.add(this)
            }
        }

        tvMeasure.showPolygon(polygon)
    }

    /**
     * Returning true consumes the click, so the map neither opens an info window nor moves the
     * camera for the marker currently being drawn; any other marker gets its window anchor set to
     * bottom center and then the default behavior.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if (marker == MarkerDrawer.currentMarker) {
            return true
        } else {
            marker.setInfoWindowAnchor(0.5f, 1.0f)
        }
        return false
    }

    /**
     * Hides the windows of every marker in MarkerDrawer.markers, including the helper markers from
     * shape clicks, and hides the measurement text.
     */
    override fun onMapClick(p0: LatLng) {
        for (m in MarkerDrawer.markers) {
            m.hideInfoWindow()
        }
        tvMeasure.visibility = View.GONE
    }

    /**
     * Switches the screen into editing for one shape type: the button column slides by 130 dp in
     * 100 ms, the edit bar returns to its resting offset, and the bottom bar, main button and
     * ripple are pushed 4000 px down out of view.
     */
    fun setMode(mode: String) {

        SlideAnimation(llMapButtons).apply {
            slideBy(dp(130))
            duration = 100L
            start()
        }

        fabMain.close(true)
        llEdit.animate().translationY(0f)
        llBottom.animate().translationY(4000f)
        fabMain.animate().translationY(4000f)
        rippleFab.animate().translationY(4000f)

        // shape clicks are disabled while editing
        googleMap?.apply {
            setOnPolygonClickListener(null)
            setOnPolylineClickListener(null)
            setOnCircleClickListener(null)
        }

        // Must be set before an image pick completes, since onActivityResult chooses the draft
        // from this value.
        AppState.statusText = mode

        // The color button is tinted with the current draft's color; an unknown mode leaves the
        // tint as it was.
        when (mode) {
            "marker" -> {
                btnColor.setColorFilter(MarkerDrawer.currentData.color)
            }
            "polygon" -> {
                btnColor.setColorFilter(PolygonDrawer.polygonData.color)
            }
            "circle" -> {
                btnColor.setColorFilter(CircleDrawer.draft.color)
            }
            "polyline" -> {
                btnColor.setColorFilter(PolylineDrawer.currentEntry.color)
            }
        }

        ButtonBinder.bindButton(this, 7, btnTarget)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Any change is ignored until the map exists. A markerSize change only redraws markers from
     * the database in a coroutine; every other key refreshes the compass dial, scale bar, map
     * style, tile overlay, attribution text and crosshair together.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {

        if (googleMap == null) return

        // redraw all markers
        if (key == "markerSize") {
            launch {
                MarkerDrawer.clearAndDrawAllFromDB(requireActivity())

            }

        } else {

            // The compass unit picks the dial: 400, 6000 and 6400 each have their own drawable,
            // and any other value gets the degree dial.
            imgCompass.setImageResource(
                when (SettingsFragment.getCompassUnit()) {
                    400 -> R.drawable.ic_compass_grad
                    6000 -> R.drawable.ic_compass_soviet
                    6400 -> R.drawable.ic_compass_natomils
                    else -> R.drawable.ic_compass_degree
                }
            )

            scaleView.visibility = if (SettingsFragment.getMapScale()!!) View.VISIBLE else View.INVISIBLE

            // change type
            val list = MapStyles().getMapStyles()
            val style = SettingsFragment.getMaptype()!!
            // An out-of-range style index falls back to the first style; with three styles, a
            // stored index of 5 selects list[0].
            val mapStyle = if (style < list.size) list[style] else  list[0]
            val map = googleMap!!
            // Only the old tile overlay is removed and its reference replaced; the markers, shapes
            // and the red line stay on the map.
            MapStyles.tileOverlay?.remove()
            map.apply {
                setMapStyle(MapStyleOptions(mapStyle.mapStyle))
                mapType = mapStyle.mapType
            }

            val url = mapStyle.url
            // A style with a URL adds tiles from MapTileProvider beneath the other map objects at
            // zIndex -1; if adding throws, tileOverlay is set to null and no overlay reference is
            // kept.
            if (url != null) {
                val tile = mapStyle.mapType
                MapStyles.tileOverlay = try {
                    googleMap?.let {
                        it.mapType = tile
                        it.addTileOverlay(TileOverlayOptions().tileProvider(MapTileProvider(url)).zIndex(-1.0f))
                    }
                } catch (e: Exception) {
                    null
                }
            }

            // The link is HTML: FROM_HTML_MODE_LEGACY is used from API 24 on and the one-argument
            // form below it, and LinkMovementMethod makes its links clickable. A style without a
            // link hides the text.
            if (mapStyle.link != null) {
                tvMapLisance?.apply {
                    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(mapStyle.link, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(mapStyle.link)
                    movementMethod = LinkMovementMethod.getInstance()
                    visibility = View.VISIBLE
                }
            } else {
                tvMapLisance?.visibility = View.GONE
            }
            // The padding shrinks as the setting grows: with the default 20 it is 5 dp per side,
            // with 10 it is 15 dp, so a larger setting leaves more room for the crosshair image.
            val crosshairSize = dp(25 - (SettingsFragment.prefs?.getInt("crosshairSize", 20)!!))
            imgCrosshair.setPadding(crosshairSize, crosshairSize, crosshairSize, crosshairSize)

        }
    }

    /**
     * Registers for location updates and attaches the crosshair and bearing text to the compass
     * before requesting the map; the map arrives later through MapSetupListener, and nothing is
     * requested if the map child fragment is missing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ForegroundLocation.listener = this
        compass.addRotatingViews(rlCrosshair)
        compass.bearingView = tvBearing

        val mapFragment = childFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment?
        mapFragment?.getMapAsync(MapSetupListener(this))

    }

    /**
     * The first fix is stored before moveToCurrent(17f) runs, so lastLocation is already set when
     * the camera moves; later fixes only replace it.
     */
    override fun onLocationChanged(location: Location) {

        if (lastLocation == null) {
            lastLocation = location
            CameraUtils.moveToCurrent(17f)
        }

        lastLocation = location
        // Declination is computed from the fix's position and altitude at the current time only
        // when the northRef preference holds the string "true"; otherwise it is 0.
        MagneticDeclination.declination =
            if ("true" == SettingsFragment.prefs?.getString("northRef", "magnetic")) GeomagneticField(
                location.latitude.toFloat(),
                location.longitude.toFloat(),
                location.altitude.toFloat(), System.currentTimeMillis()
            ).declination else  0f

    }

    /**
     * Without any fix yet, nothing happens. Otherwise a preview polyline seeded with the last
     * position is created unless one already exists, and the recording animation starts.
     */
    override fun onLocationAvailable() {

        val loc = lastLocation ?: return
        if (PolylineDrawer.previewPolyline == null) {
            PolylineDrawer.createPreviewPolyline(arrayListOf(LatLng(loc.latitude, loc.longitude)))
        }
        startTrackingAnimation()

    }

    /**
     * When the tracker button has an animator in its tag, both stored animators are ended and
     * cancelled and the tracker label, icon and ripple are reset.
     */
    override fun stopTracking() {
        if (fabTracker != null) {

            if (fabTracker.tag != null) {
                (fabTracker.tag as ObjectAnimator).end()
                (fabMain[7].tag as ObjectAnimator).end()
                (fabTracker.tag as ObjectAnimator).cancel()
                (fabMain[7].tag as ObjectAnimator).cancel()
                fabTracker.setLabelText(resources.getString(R.string.tracker))
                fabTracker.setImageIcon(Icon.createWithResource(context, R.drawable.ic_autotrack))
                rippleFab.stopRippleAnimation()
            }
        }

        // After this point the recorded polyline is saved and made clickable. Clearing
        // previewPolyline lets the next onLocationAvailable start a new track.
        val track = PolylineDrawer.previewPolyline ?: return
        // The new entry takes its style from the track points, is magenta, gets a random UUID
        // prefixed with "track" and belongs to the current layer.
        val entry = PolylineData().apply {
            applyStyle(track.points)
            color = Color.MAGENTA
            uuid = "track"+UUID.randomUUID()
            layer = SettingsFragment.getCurrentLayer()
        }
        // A copy of the entry is written to the database on GlobalScope without waiting, while the
        // entry itself becomes the polyline's tag for later clicks.
        GlobalScope.launch {
            App.getDb().polylineDao().insertPolylines(entry.copy())
        }
        track.tag = entry
        track.isClickable = true
        PolylineDrawer.allPolylines.add(track)
        PolylineDrawer.previewPolyline  = null
    }


    /**
     * Runs only while ForegroundLocation reports running. The animators are kept in the views'
     * tags so that stopTracking can find and end them.
     */
    private fun startTrackingAnimation() {

        if (!ForegroundLocation.running) return

        fabTracker.tag = fabTracker.animatorFor()
        fabMain[7].tag = fabMain[7].animatorFor()
        (fabTracker.tag as ObjectAnimator).start()
        (fabMain[7].tag as ObjectAnimator).start()
        fabTracker.setLabelText(resources.getString(R.string.recording))
        fabTracker.setImageIcon(Icon.createWithResource(context, R.drawable.ic_stop))


        rippleFab.startRippleAnimation()


    }

    /**
     * The text is trimmed before copying and the title becomes the clip label; a toast confirms
     * the copy.
     */
    fun copyToClipboard(title: String?, text: String) {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(title, text.trim())
        clipboard.setPrimaryClip(clip)
        App.getToast().invoke(getString(R.string.copied))
    }

}
