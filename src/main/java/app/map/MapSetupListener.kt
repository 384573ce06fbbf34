/*
 * Sets up the map once Google Maps reports it ready. The map is stored in MapFragment.googleMap,
 * then its UI settings and padding are applied and two built-in controls are repositioned. After
 * mapFragment.initMap(), buttons and floating action buttons are wired to listeners through
 * ButtonBinder, FabBinder and MapButtonListener, each with its own integer code, followed by
 * initControls and a direct preference refresh. Map-loaded, camera-move and camera-idle listeners
 * are registered last, and every remote map call rethrows RemoteException as
 * RuntimeRemoteException.
 */
package app.map

import android.Manifest
import android.content.pm.PackageManager
import android.os.RemoteException
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.location.dp
import app.ui.MapCallbackHandler
import com.kelmer.android.fabmenu.fab.FloatingActionButton
import com.drabelor.hawkmappro.R
import com.drabelor.hawkmappro.util.ToggleImageButton

class MapSetupListener(private val mapFragment: MapFragment) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        MapFragment.googleMap = map
        val view = mapFragment.view
        // Views are fetched by the raw ids 5 and 4; either may be absent, and the layout changes
        // below are then skipped.
        val zoomView = view?.findViewById<View>(5)
        val gpsView = view?.findViewById<View>(4)

        // Remote map calls rethrow RemoteException unchecked.
        if (ContextCompat.checkSelfPermission(mapFragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only reached when fine location permission is already granted; nothing is requested
            // here when it is not.
            try {
                map.isMyLocationEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }

        try {
            map.uiSettings.isMapToolbarEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            map.uiSettings.isCompassEnabled = true
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            map.uiSettings.isMyLocationButtonEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // dp converts 40 density-independent pixels to pixels; the top and bottom padding inset
        // the map's controls and camera center.
        val top = dp(40)
        val bottom = dp(40)
        try {
            map.setPadding(0, top, 0, bottom)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        if (zoomView != null) {
            // The cast throws if the zoom view's parent is not a RelativeLayout; the view is moved
            // from the start edge to the right edge, 60 dp from the top.
            val params = zoomView.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.ALIGN_PARENT_START)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.setMargins(0, dp(60), 0, 0)
            zoomView.layoutParams = params
        }
        if (gpsView != null) {
            gpsView.apply {
                // Replaces all four paddings, leaving only 40 dp on the right.
                setPadding(0, 0, dp(40), 0)
            }
        }
        mapFragment.initMap()
        // Set after initMap has run and before any button is bound.
        MapFragment.mapReadyCallback = LaunchMapRefresh(mapFragment)
        // Every binding in this method uses a different code; a null view from view?. is passed on
        // as it is.
        ButtonBinder.bindButton(mapFragment, 8, view?.findViewById<ImageButton>(R.id.btnMyLocation))
        // The !! throws if the fragment has no view or the button is missing; both zoom buttons
        // share singleton listeners.
        view?.findViewById<ImageButton>(R.id.btnZoomIn)!!.setOnClickListener(ZoomInClickListener.INSTANCE)
        view?.findViewById<ImageButton>(R.id.btnZoomOut)!!.setOnClickListener(ZoomOutClickListener.INSTANCE)

        ButtonBinder.bindButton(mapFragment, 9, view?.findViewById<ImageButton>(R.id.btnSearch))
        ButtonBinder.bindButton(mapFragment, 10, view?.findViewById<ImageButton>(R.id.btnMarkerMode))
        ButtonBinder.bindButton(mapFragment, 3, view?.findViewById<ImageButton>(R.id.btnNavMaps))
        ButtonBinder.bindButton(mapFragment, 4, view?.findViewById<ImageButton>(R.id.btnNavList))
        view?.findViewById<ToggleImageButton>(R.id.btnCompass)!!.setOnToggleListener(CompassToggle(mapFragment))
        ButtonBinder.bindButton(mapFragment, 5, view?.findViewById<ImageButton>(R.id.btnOptions))
        // btnExport is a ToggleImageButton but gets a plain click listener, unlike btnCompass's
        // toggle listener.
        view?.findViewById<ToggleImageButton>(R.id.btnExport)!!.setOnClickListener(
            MapButtonListener(mapFragment,6))
        FabBinder.bindFab(mapFragment, 11, view?.findViewById<FloatingActionButton>(R.id.fabElevation))
        FabBinder.bindFab(mapFragment, 12, view?.findViewById<FloatingActionButton>(R.id.fabCircle))
        FabBinder.bindFab(mapFragment, 13, view?.findViewById<FloatingActionButton>(R.id.fabPolygon))
        FabBinder.bindFab(mapFragment, 14, view?.findViewById<FloatingActionButton>(R.id.fabPolyline))
        FabBinder.bindFab(mapFragment, 15, view?.findViewById<FloatingActionButton>(R.id.fabMarker))
        FabBinder.bindFab(mapFragment, 16, view?.findViewById<FloatingActionButton>(R.id.fabTracker))
        ButtonBinder.bindButton(mapFragment, 17, view?.findViewById<ImageButton>(R.id.btnEditCancel))
        view?.findViewById<ImageButton>(R.id.btnImagePick)!!.setOnClickListener(MapButtonListener(mapFragment,18))
        mapFragment.initControls()
        // Called directly with null preferences and key, after initControls, so the handler must
        // accept null for both.
        mapFragment.onSharedPreferenceChanged(null, null)

        view?.findViewById<TextView>(R.id.tvMgrs)!!.setOnClickListener(
            MapButtonListener(mapFragment,0))
        view?.findViewById<TextView>(R.id.tvMgrs2)!!.setOnClickListener(
            MapButtonListener(mapFragment,1))
        view?.findViewById<TextView>(R.id.tvDistance)!!.setOnClickListener(
            MapButtonListener(mapFragment,2))
        val callbackHandler = MapCallbackHandler(mapFragment)
        try {
            map.setOnMapLoadedCallback(callbackHandler)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // The two CameraListener instances take the same arguments in opposite order, which
        // selects different constructors: one is set for camera moves, the other for camera idle.
        val firstListener = CameraListener(map, mapFragment)
        try {
            map.setOnCameraMoveListener(firstListener)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val secondListener = CameraListener(mapFragment, map)
        try {
            map.setOnCameraIdleListener(secondListener)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
}
