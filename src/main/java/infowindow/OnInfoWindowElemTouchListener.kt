/*
 * Subclasses supply onClick. Whoever installs the listener must set marker before touches arrive,
 * because a null marker means no repaint and no click. The delayed confirmation is posted on a
 * Handler bound to the main looper, so it runs on the main thread.
 */
package infowindow

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.model.Marker

/**
 * Makes a view inside an info window act as a button. The window is drawn as a picture, so
 * MapWrapperLayout hands it the touches: a press inside the view shows the pressed background and
 * repaints the window (showInfoWindow), a release confirms the click after a short delay, then
 * restores the background and calls onClick with the window's marker.
 */
abstract class OnInfoWindowElemTouchListener(
    private val view: View,
    private val bgDrawableNormal: Drawable?,
    private val bgDrawablePressed: Drawable?
) : View.OnTouchListener {
    private val handler = Handler(Looper.getMainLooper())
    var marker: Marker? = null
    private var pressed = false

    /**
     * This clicks only if the press is still active when the delay ends. A cancel, or a move
     * outside the view in the meantime, has already cleared it.
     */
    private val confirmClickRunnable = Runnable {
        if (endPress()) {
            marker?.let { onClick(view, it) }
        }
    }

    override fun onTouch(vv: View, event: MotionEvent): Boolean {
        if (0 <= event.x && event.x <= view.width && 0 <= event.y && event.y <= view.height) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startPress()
                // The delay lets the pressed state be seen before the click acts.
                MotionEvent.ACTION_UP -> handler.postDelayed(confirmClickRunnable, 150)
                MotionEvent.ACTION_CANCEL -> endPress()
            }
        } else {
            // The touch left the view: no click.
            endPress()
        }
        // Returns false, so the touch is not consumed here.
        return false
    }

    private fun startPress(): Boolean {
        // A second down while already pressed changes nothing.
        if (pressed) return false
        pressed = true
        // Drops a confirmation still pending from an earlier release.
        handler.removeCallbacks(confirmClickRunnable)
        view.background = bgDrawablePressed
        marker?.showInfoWindow()
        return true
    }

    private fun endPress(): Boolean {
        // An up with no prior down still posts the confirmation, which then finds no press and
        // does nothing.
        if (!pressed) return false
        pressed = false
        handler.removeCallbacks(confirmClickRunnable)
        view.background = bgDrawableNormal
        marker?.showInfoWindow()
        return true
    }

    protected abstract fun onClick(view: View, marker: Marker)
}
