/*
 * While a marker's info window is open, each touch is first offered to that window's view, shifted
 * into the window's frame. The map receives the touch only when the window does not consume it.
 * map, marker and infoWindow must all be set from outside before any touch is redirected.
 */
package com.drabelor.lib.infovindow

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Wraps the map so that the buttons of an info window can be touched: the map draws the window as a
 * picture, so while marker's window is shown every touch is first handed to infoWindow, moved into
 * its frame (the window sits centred above the marker's screen point, offsetPixels higher).
 */
class MapWrapperLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    var map: GoogleMap? = null
    var offsetPixels: Int = 0
    var marker: Marker? = null
    var infoWindow: View? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var ret = false
        // The properties are copied to locals so the null checks hold for the rest of the call.
        val marker = marker
        val infoWindow = infoWindow
        val map = map
        if (marker != null && marker.isInfoWindowShown && map != null && infoWindow != null) {
            val point = map.projection.toScreenLocation(marker.position)
            // Only a copy is shifted, so the original event reaches super unchanged. The copy is
            // recycled after use.
            val copyEv = MotionEvent.obtain(ev)
            // Take a marker at (500, 800), a 200×100 window and offsetPixels 40. The window's
            // corner is at (400, 660), so a touch at (450, 700) becomes (50, 40).
            copyEv.offsetLocation(
                (-point.x + infoWindow.width / 2).toFloat(),
                (-point.y + infoWindow.height + offsetPixels).toFloat()
            )
            ret = infoWindow.dispatchTouchEvent(copyEv)
            copyEv.recycle()
        }
        // If the window consumed the touch, super is skipped and the map never sees it.
        return ret || super.dispatchTouchEvent(ev)
    }
}
