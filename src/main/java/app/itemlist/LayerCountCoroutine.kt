/*
 * Builds a one-line summary of how many markers, polylines, polygons and circles belong to one
 * named layer, and puts it into the row holder's providerView. The four repository lookups run one
 * after another; afterwards each non-zero count adds its localized label, a colon, the count and a
 * space.
 */
package app.itemlist

import app.overlay.dao.CircleRepository
import com.drabelor.hawkmappro.R

suspend fun countLayerItems(
    holder: LayerRowHolder,
    layerName: String
) {
    val markers = CircleRepository.getMarkersByLayer(layerName)
    val polylines = CircleRepository.getPolylinesByLayer(layerName)
    val polygons = CircleRepository.getPolygonsByLayer(layerName)
    val circles = CircleRepository.getCirclesByLayer(layerName)

    val text = StringBuilder()
    val markersSize = markers.size
    // Types with no items are left out entirely. For 3 markers and 2 circles the text is "<marker
    // label>:3 <circle label>:2 " with a trailing space, and a layer with no items gets empty
    // text.
    if (markersSize != 0) {
        text.append(holder.fragment.getString(R.string.marker))
            .append(":")
            .append(markersSize)
            .append(" ")
    }
    val polylinesSize = polylines.size
    if (polylinesSize != 0) {
        text.append(holder.fragment.getString(R.string.polyline))
            .append(":")
            .append(polylinesSize)
            .append(" ")
    }

    val polygonsSize = polygons.size
    if (polygonsSize != 0) {
        text.append(holder.fragment.getString(R.string.polygon))
            .append(":")
            .append(polygonsSize)
            .append(" ")
    }

    val circlesSize = circles.size
    if (circlesSize != 0) {
        text.append(holder.fragment.getString(R.string.circle))
            .append(":")
            .append(circlesSize)
            .append(" ")
    }
    holder.providerView.text = text.toString()
}
