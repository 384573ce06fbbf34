/*
 * Stores a horizontal distance that start plays with the view's animator; translationXBy adds to
 * the current offset, so each start moves the view further, and a null view does nothing.
 */
package app.anim

import android.view.View

/** Slides a view sideways: slideBy moves it right by a distance in px over duration ms. */
open class SlideAnimation(private val view: View?) {
    var duration = 300L
    private var distance = 0

    fun slideBy(px: Int) {
        distance = px
    }

    fun start() {
        view?.let { it.animate().translationXBy(distance.toFloat()).setDuration(duration).start() }
    }
}

/** The same slide back to the left: setDistance moves the view left by that many px. */
class ViewSlideAnimation(view: View?) : SlideAnimation(view) {
    fun setDistance(px: Int) = slideBy(-px)
}
