/*
 * Builds the read-out text for each shape kind and passes it to show. show hides the view when
 * there is no shape, and otherwise sets the text and makes the view visible. The TextView
 * extensions at the end call the matching builder for a shape that is known to be non-null.
 */
package app.measure

import android.view.View
import android.widget.TextView
import app.vellevo.GeoFormatter
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.SphericalUtil

/**
 * The measurement read-out (tvMeasure) of the shape under edit or tapped: radius and area of a
 * circle, area and perimeter of a polygon, length of a polyline, in the user's units. With no shape
 * the read-out is hidden.
 */
object MeasureText {
    fun updateMeasure(view: TextView?, circle: Circle?) {
        // The area is a flat disc, π·r². A 100 m radius gives about 31,416 m² before formatting.
        show(view, circle?.let {
            "R " + GeoFormatter.formatDistance(it.radius) + "   " +
                GeoFormatter.formatArea(Math.PI * it.radius * it.radius)
        })
    }

    fun showMeasure(view: TextView, polygon: Polygon?) {
        show(view, polygon?.let {
            // computeLength adds up the segments of the list as given, so the closing edge counts
            // only if the last entry repeats the first.
            GeoFormatter.formatArea(SphericalUtil.computeArea(it.points)) + "   " +
                GeoFormatter.formatDistance(SphericalUtil.computeLength(it.points))
        })
    }

    fun updateMeasure(view: TextView, polyline: Polyline?) {
        show(view, polyline?.let { GeoFormatter.formatDistance(SphericalUtil.computeLength(it.points)) })
    }

    private fun show(view: TextView?, text: String?) {
        if (view == null) return
        view.text = text ?: ""
        view.visibility = if (text == null) View.GONE else View.VISIBLE
    }
}

fun TextView.showCircle(circle: Circle) = MeasureText.updateMeasure(this, circle)

fun TextView.showPolygon(polygon: Polygon) = MeasureText.showMeasure(this, polygon)

fun TextView.showPolyline(polyline: Polyline) = MeasureText.updateMeasure(this, polyline)
