/*
 * Handles taps on the handles of a polygon or polyline being edited. A midpoint handle becomes a
 * new vertex at its position, a vertex handle deletes its vertex, and the result is written back
 * to the shape held in the shared state of PolygonDrawer or PolylineDrawer. Each handle's list
 * index comes from its Int tag. After an edit the owner refreshes its handles, through redraw for
 * polygons and createMarkers for polylines. Every click returns true, including clicks that change
 * nothing.
 */
package app.marker

import app.map.MapFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/**
 * kind 0 edits PolygonDrawer state and kind 1 edits PolylineDrawer state. The private constructor
 * keeps kind matched to the owner's type.
 */
class HandleClickListener private constructor(private val kind: Int, private val owner: Any) : GoogleMap.OnMarkerClickListener {
    constructor(owner: PolygonDrawer) : this(0, owner)

    constructor(owner: PolylineDrawer) : this(1, owner)

    override fun onMarkerClick(it: Marker): Boolean {
        if (kind == 0) {
            val caller = owner as PolygonDrawer
            // A midpoint tagged i lies between vertices i and i+1, and clicking it turns it into a
            // vertex at i+1. With tag 0 on [A,B,C,D], dropping D and appending P gives [A,B,C,P].
            // The shift gives [A,B,B,C], and setting index 1 gives [A,P,B,C].
            if (PolygonDrawer.midpointMarkers.contains(it) && it.tag != null) {
                // The tag must be an Int list index. The cast throws for any other tagged object.
                val i = it.tag as Int
                val points = PolygonDrawer.currentPolygon?.points
                points?.removeAt(points.lastIndex)
                points?.add(it.position)
                points?.let {
                    // The copy runs from the top index downward, so each entry is moved before the
                    // one below overwrites it.
                    for (j in points.lastIndex - 1 downTo i + 1)
                        it[j + 1] = it[j]
                }
                points?.set(i + 1, it.position)
                if (points != null) {
                    // The edited list is written back with setPoints before redraw is called.
                    PolygonDrawer.currentPolygon!!.setPoints(points)
                }
                caller.redraw()
            }
            // Removes vertex i. If entries remain, the trailing entry is dropped too before the
            // list is written back.
            if (PolygonDrawer.vertexMarkers.contains(it) && it.tag != null) {
                val i = it.tag as Int
                val points: MutableList<LatLng>? = PolygonDrawer.currentPolygon?.points
                points?.removeAt(i)
                // A null polygon makes the elvis yield 0, so this branch runs and every call in it
                // is skipped. An emptied list, where lastIndex is -1, goes to the else branch.
                if ((points?.lastIndex ?: 0) != -1) {
                    points?.removeAt(points.lastIndex)
                    if (points != null) {
                        PolygonDrawer.currentPolygon?.setPoints(points)
                    }
                } else {
                    PolygonDrawer.currentPolygon?.points?.clear()
                }
                caller.redraw()
            }
            // Returning true consumes the click, so the map's default marker behavior does not
            // run.
            return true
        } else {
            val caller = owner as PolylineDrawer
            // Same splice, but nothing is dropped first. Tag 0 on [A,B,C] gives [A,B,C,P], then
            // [A,B,B,C], then [A,P,B,C].
            if (PolylineDrawer.midMarkers.contains(it) && it.tag != null) {
                // For a polyline the tag must also be an Int index.
                val i = it.tag as Int
                val points: MutableList<LatLng>? = PolylineDrawer.currentPolyline?.points
                points?.add(it.position)
                points?.let {
                    for (j in points.lastIndex - 1 downTo i + 1)
                        it[j + 1] = it[j]
                }
                points?.set(i + 1, it.position)
                if (points != null) {
                    PolylineDrawer.currentPolyline!!.setPoints(points)
                }
            } else if (PolylineDrawer.vertexMarkers.contains(it) && it.tag != null) {
                val i = it.tag as Int
                val points: MutableList<LatLng>? = PolylineDrawer.currentPolyline?.points
                // Only vertex i goes, and no trailing entry. Tag 1 on [A,B,C] gives [A,C].
                points?.removeAt(i)
                if (points != null) {
                    PolylineDrawer.currentPolyline?.setPoints(points)
                }
            } else {
                // Any other marker only centers the camera, and createMarkers is skipped.
                val googleMap = MapFragment.googleMap ?: return true
                val cu = CameraUpdateFactory.newLatLng(it.position)
                googleMap.animateCamera(cu)
                return true
            }
            // Runs only after a midpoint or vertex edit, because the camera branch has already
            // returned.
            caller.createMarkers()
            return true
        }
    }
}
