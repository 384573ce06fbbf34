/*
 * Builds a grid of colour swatches in a PopupWindow under the button; a tap runs pick, which
 * writes the colour into the drawer that matches AppState.statusText and tints the button. A new
 * popup is built on every show.
 */
package app.icon

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.PopupWindow
import app.location.AppState
import app.location.dp
import app.location.withAlpha
import app.marker.CircleDrawer
import app.marker.MarkerDrawer
import app.marker.PolygonDrawer
import app.marker.PolylineDrawer

/**
 * The colour picker of the edit panel (btnColor), shown under the button. The picked colour goes to
 * the draft of the current edit mode (AppState.statusText), keeping the draft's transparency, and
 * restyles the shape under edit and the button.
 */
class ColorPickerDialog(private val activity: Activity) {

    fun show(anchor: ImageButton) {
        val grid = GridLayout(activity)
        // The twelve COLORS in four columns make three rows.
        grid.columnCount = 4
        grid.setBackgroundColor(Color.WHITE)
        // Focusable, so the popup takes key input such as back while it is open.
        val popup = PopupWindow(grid, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        for (color in COLORS) {
            val swatch = View(activity)
            swatch.setBackgroundColor(color)
            swatch.layoutParams = GridLayout.LayoutParams().apply {
                width = dp(36)
                height = dp(36)
                setMargins(dp(4), dp(4), dp(4), dp(4))
            }
            swatch.setOnClickListener {
                pick(color, anchor)
                // Dismissed after pick, so the restyle happens first.
                popup.dismiss()
            }
            grid.addView(swatch)
        }
        popup.showAsDropDown(anchor)
    }

    fun pick(rgb: Int, anchor: ImageButton) {
        var color = rgb
        // Any other statusText stores the colour nowhere; only the button is tinted, with the
        // swatch as picked.
        when (AppState.statusText) {
            "marker" -> {
                // Keeps the draft's alpha: a draft at alpha 128 turns swatch 0xFF0085E3 into
                // 0x800085E3.
                color = withAlpha(rgb, Color.alpha(MarkerDrawer.currentData.color))
                // The marker colour goes through pickIcon instead of being written to currentData
                // here.
                MarkerDrawer.pickIcon(activity, g = color)
            }
            "polygon" -> {
                color = withAlpha(rgb, Color.alpha(PolygonDrawer.polygonData.color))
                PolygonDrawer.polygonData.color = color
                PolygonDrawer.polygonData.applyStyle(PolygonDrawer.currentPolygon)
            }
            "polyline" -> {
                color = withAlpha(rgb, Color.alpha(PolylineDrawer.currentEntry.color))
                PolylineDrawer.currentEntry.color = color
                // When no polyline exists, only the draft takes the colour.
                PolylineDrawer.currentPolyline?.color = color
            }
            "circle" -> {
                color = withAlpha(rgb, Color.alpha(CircleDrawer.draft.color))
                CircleDrawer.draft.color = color
                CircleDrawer.draft.applyStyle(CircleDrawer.circle)
            }
        }
        anchor.setColorFilter(color)
    }

    companion object {
        /**
         * These literals exceed Int's range, so Kotlin reads them as Long; toInt keeps the same 32
         * bits, alpha FF included.
         */
        val COLORS = intArrayOf(
            0xFFC7104B.toInt(), 0xFFDC143C.toInt(), 0xFFFF6347.toInt(), 0xFFFF9800.toInt(),
            0xFFFFEB3B.toInt(), 0xFF8BC34A.toInt(), 0xFF4CAF50.toInt(), 0xFF009688.toInt(),
            0xFF0085E3.toInt(), 0xFF3F51B5.toInt(), 0xFF9C27B0.toInt(), 0xFF000000.toInt()
        )
    }
}
