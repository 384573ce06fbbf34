/*
 * Both callbacks return null, so for every marker the choice of window is left to the map's
 * default behavior while this adapter is installed.
 */
package app.marker

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * The info-window adapter of the polygon and polyline editors: their vertex and midpoint handles
 * show no window of their own (taps on them are taken by HandleClickListener). MapFragment.setupMap
 * puts the app's InfoWindowAdapter back when editing ends.
 */
class HandleInfoWindowAdapter(private val owner: Any) : GoogleMap.InfoWindowAdapter {
    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? = null
}
