/*
 * Clears the editor state that the drawer companions and the shared pulse animator hold, so
 * shapes, handles and drafts from one test cannot leak into the next. The animator is cancelled
 * and loses its target, every list of shapes and handles is emptied, and each draft is replaced
 * with a new empty data object.
 */
package app.marker

import app.location.pulseAnimator
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData

/** The editors keep their state in companions: each test starts with none. */
object EditorState {
    fun reset() {
        pulseAnimator.cancel()
        pulseAnimator.target = null
        CircleDrawer.circle = null
        CircleDrawer.marker = null
        CircleDrawer.circles.clear()
        CircleDrawer.draft = CircleData()
        PolygonDrawer.currentPolygon = null
        PolygonDrawer.polygons.clear()
        PolygonDrawer.polygonData = PolygonData()
        PolygonDrawer.vertexMarkers.clear()
        PolygonDrawer.midpointMarkers.clear()
        PolylineDrawer.currentPolyline = null
        PolylineDrawer.previewPolyline = null
        PolylineDrawer.allPolylines.clear()
        PolylineDrawer.currentEntry = PolylineData()
        PolylineDrawer.vertexMarkers.clear()
        PolylineDrawer.midMarkers.clear()
        MarkerDrawer.currentMarker = null
        MarkerDrawer.markers.clear()
        MarkerDrawer.markerEntries.clear()
        MarkerDrawer.currentData = MarkerData()
    }
}
